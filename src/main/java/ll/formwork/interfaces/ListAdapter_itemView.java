package ll.formwork.interfaces;

/**
 * 
 * @Description: 适配器item生成
 *
 */
public abstract class ListAdapter_itemView {
}
