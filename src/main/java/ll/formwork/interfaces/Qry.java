package ll.formwork.interfaces;

/**
 * 
 * @Description: 查询后展示接口
 *
 */
public interface Qry {
	/**
	 * 显示结果
	 */
	public void showResult(int count,Object content);
	
	/**
	 * http查询
	 */
	public void doQuery();
	
	/**
	 * 显示提示信息
	 */
	public void showSuggestMsg();
}
