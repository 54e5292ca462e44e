/*
 * Holds a single shared Module list in a static field. Call initModuleList first: it creates the
 * list once, and the other methods use the field directly. setModuleList appends rather than
 * replaces.
 */
package ll.formwork.util;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.mvc.model.Module;

public class DataList
{

	public static List<Module> module=null;
	
	public static List<Module> initModuleList(){
		if(module==null)
	     module=new ArrayList<Module>();
		return module;
	}
	public static List<Module> getModuleList()
	{
		return module;
	}
	
	public static void clearModuleList()
	{
		module.clear();
	}
	
	public static void setModuleList(List<Module> drugModuleList)
	{
		module.addAll(drugModuleList);
	}
}
