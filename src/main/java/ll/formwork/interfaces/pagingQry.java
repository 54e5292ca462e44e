package ll.formwork.interfaces;

/**
 * 
 * @Description: 可分页的查询接口
 *
 */
public interface pagingQry extends Qry {
	/**
	 * 加载更多
	 */
	public void queryMore();
}
