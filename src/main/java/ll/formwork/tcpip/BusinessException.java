/*
 * Exception carrying an integer category code, whose getMessage turns that code into a fixed
 * Chinese user message or, for some codes, into the text given at construction.
 */
package ll.formwork.tcpip;

public class BusinessException extends Exception {
	private static final long serialVersionUID = 1L;

	public static final int SERVER_ERROR = -1;
	public static final int UNSORPORT_FUNCTION = 0;
	public static final int NET_ERROR = 1;
	public static final int PARSER_ERROR = 2;
	public static final int SESSION_ERROR = 3;
	public static final int FILE_SYSTEM_ERROR = 4;
	public static final int LOCAL_DATABASE_ERROR = 5;

	public BusinessException(int code) {
		this.m_code = code;
	}

	public BusinessException(int code, String message) {
		this.m_code = code;
		this.m_message = message;
	}

	/**
	 * Code 999 matches no case, so getMessage falls to the default branch and returns the
	 * superclass message.
	 */
	public BusinessException(String message) {
		super(message);
		this.m_code = 999;
	}

	/**
	 * Field initializers run before each constructor body, so every constructor's assignment
	 * replaces this default.
	 */
	private int m_code = NET_ERROR;
	private String m_message;

	public int code() {
		return m_code;
	}

	public String getMessage() {
		String message = null;
		switch (m_code) {
		case SESSION_ERROR:
			message = "登陆已经过期,请重新登录。";
			break;
		case UNSORPORT_FUNCTION:
			message = "功能暂时不支持。";
			break;
		case NET_ERROR:
			// For the network, parser, server and file codes a supplied message wins over the
			// default text; for the session, unsupported and database codes any supplied message
			// is ignored.
			message = (m_message == null) ? message = "网络连接不上。" : m_message;
			break;
		case PARSER_ERROR:
			message = (m_message == null) ? message = "解析文本发生错误。" : m_message;
			break;
		case SERVER_ERROR:
			message = (m_message == null) ? message = "服务器发生错误。" : m_message;
			break;
		case FILE_SYSTEM_ERROR:
			message = (m_message == null) ? message = "访问文件发生错误。" : m_message;
			break;
		case LOCAL_DATABASE_ERROR:
			message = "本地数据库错误。";
			break;
		default:
			message = (super.getMessage() == null) ? "未知错误。" : super.getMessage();
			break;
		}
		return message;
	}
}
