/*
 * Supplies one lazily built TotalAdaptor per class loader; getInstance is synchronized so two
 * threads calling it first cannot each create one.
 */
package ll.formwork.mvc.controller;

import ll.formwork.tcpip.HttpQry;

/**
 * 
 * @Description: 总请求发送中心
 *
 */
public class TotalAdaptor {
	private static TotalAdaptor adaptor =  null;
	public synchronized static TotalAdaptor getInstance(){
		if(TotalAdaptor.adaptor==null){
			adaptor = new TotalAdaptor();
		}
		return adaptor;
	}
	private void init(HttpQry httpQry,String str,int requestCode,String table,String nm){
		
	}
}
