/*
 * Feeds a list view with consultation chat entries from the shared Commonality model, using two
 * row layouts chosen by position alone: even positions get the patient layout and odd positions
 * the doctor layout. getItemViewType picks the kind. getView inflates a row of that kind when none
 * is supplied, stores a holder in its tag, and then fills it from the entry at that position.
 * Position 0 shows the opening question, and later patient rows show follow-ups.
 */
package ll.formwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ll.formwork.mvc.model.Commonality;
import ll.formwork.sxfy.R;

public class ChatAdapter extends BaseAdapter {
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;

    private Context mContext;
    private Commonality commonality;

    public ChatAdapter(Context context,Commonality commonality) {
        this.mContext = context;
        this.commonality = commonality;
    }
    @Override
    public int getItemViewType(int position) {
        // Only parity picks the kind: positions 0, 2 and 4 get TYPE_1, positions 1, 3 and 5 get
        // TYPE_2, and the entry's own content is never consulted.
        if((position % 2) == 0) {
            return TYPE_1;
        }else {
            return TYPE_2;
        }
    }
    @Override
    public int getViewTypeCount() {
        // Two row layouts, so a recycled row is only handed back to a position of its own kind.
        return 2;
    }
    @Override
    public int getCount() {
        // The list is read from commonality on every call, so a null list throws here rather than
        // counting as empty.
        return commonality.getConsultChats().size();
    }

    @Override
    public Object getItem(int position) {
        return commonality.getConsultChats().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; BaseAdapter leaves hasStableIds false, so the list does not rely
        // on these ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A supplied row already has the right holder in its tag, because the two reported view
        // types keep rows of each kind apart.
        if(convertView==null){
            switch (type) {
                case TYPE_1:
                    // The row is inflated with no parent, so layout params from the root of the
                    // row's XML are not applied.
                    convertView=LayoutInflater.from(mContext).inflate(R.layout.chat_item_patient,null);
                    ViewHolder1 vh1 = new ViewHolder1();
                    vh1.tx1_content=(TextView)convertView.findViewById(R.id.chatPatient_content);
                    vh1.tx1_top=(TextView)convertView.findViewById(R.id.chatPatient_top);
                    convertView.setTag(vh1);
                    break;
                case TYPE_2:
                    convertView=LayoutInflater.from(mContext).inflate(R.layout.chat_item_doctor,null);
                    ViewHolder2 vh2 =new ViewHolder2();
                    vh2.tx2_top=(TextView)convertView.findViewById(R.id.chatDoctor_top);
                    vh2.tx2_content=(TextView)convertView.findViewById(R.id.chatDoctor_content);
                    convertView.setTag(vh2);
                    break;
            }
        }
        // A recycled row still shows the entry it was made for, so it is bound on every call.
            switch (type) {
                case TYPE_1:
                    ViewHolder1 vh1 = (ViewHolder1)convertView.getTag();
                    // The first entry is the opening consultation: patient info on top, then the
                    // question followed by the content below it.
                    if(position == 0){
                        vh1.tx1_top.setText("患者信息\t"+commonality.getConsultChats().get(position).getJcxx());
                        vh1.tx1_content.setText("咨询问题\t"+commonality.getConsultChats().get(position).getZxwt()+"\n咨询内容:"+commonality.getConsultChats().get(position).getZxnr());
                    }else{
                        // Later patient rows are follow-ups: the time goes on top and the text is
                        // indented by two tabs.
                        vh1.tx1_top.setText("追问时间:"+commonality.getConsultChats().get(position).getHfsj());
                        vh1.tx1_content.setText("\t\t"+commonality.getConsultChats().get(position).getHfnr());
                    }
                    break;
                case TYPE_2:
                    ViewHolder2 vh2 = (ViewHolder2)convertView.getTag();
                    // Odd rows are replies and take the same time and text fields as follow-ups,
                    // but without the indent.
                    vh2.tx2_top.setText("回复时间:"+commonality.getConsultChats().get(position).getHfsj());
                    vh2.tx2_content.setText(commonality.getConsultChats().get(position).getHfnr());
                    break;
            }
        return convertView;
    }
    /**
     * Holds the two text views of a patient-side row, looked up once when the row is inflated.
     */
    public class ViewHolder1 {
        private TextView tx1_top;   //第一条为患者信息，其他为追问时间
        private TextView tx1_content;  //第一条为咨询问题和咨询内容，其他为追问内容
    }
    /**
     * Holds the two text views of a doctor-side row.
     */
    public class ViewHolder2{
        private TextView tx2_top;       //回复时间
        private TextView tx2_content;   //回复内容
    }

}
