/*
 * Flat list adapter for SortModel rows ordered by first letter, shared by the disease and drug
 * screens. getView shows a letter header only on the first row whose sortLetters starts with that
 * letter. That row is found by getPositionForSection scanning the current list, so rows must
 * already be sorted for each header to sit above its group. Tapping a row sends a GET with the
 * row's id. It picks the disease or the drug query by whether the host activity is a
 * DiseaseActivity. updateListView swaps in a new list and refreshes the view.
 */
package ll.formwork.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.mvc.model.SortModel;
import ll.formwork.sxfy.DiseaseActivity;
import ll.formwork.sxfy.R;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;

/**
 * 药品（疾病）字母排序列表：每个字母的第一行显示字母，点击一行查询其详情
 */
public class DrugAdapter extends BaseAdapter {
	private Context mContext;
	private Activity activity;
	private List<SortModel> list;
	private Qry qry;

	public DrugAdapter(Context mContext, Activity activity, List<SortModel> list, Qry qry) {
		this.mContext = mContext;
		this.activity = activity;
		this.list = list;
		this.qry = qry;
	}

	/**
	 * 列表数据变化时刷新
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Reuses a recycled row when one is given. The header visibility, header text and title
		// are all set on every call, so nothing stale survives reuse.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.healthitem, null);
		}
		TextView tvLetter = (TextView) view.findViewById(R.id.catalog);
		TextView tvTitle = (TextView) view.findViewById(R.id.title);
		final SortModel mContent = list.get(position);
		// 该字母第一次出现的位置显示字母
		if (position == getPositionForSection(mContent.getSortLetters().toUpperCase().charAt(0))) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(mContent.getSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		tvTitle.setText(mContent.getName());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("id", mContent.getId());
				// 疾病库与药品库共用此列表，各查各的详情
				boolean disease = activity instanceof DiseaseActivity;
				new LLAsyTask(activity, qry, true, true).execute(new HttpQry("GET",
						disease ? Static.DISEASE : Static.DRUG, disease ? Static.urlStringDisease : Static.urlStringDrug, params));
			}
		});
		return view;
	}

	/**
	 * 字母第一次出现的位置，没有时为-1
	 */
	public int getPositionForSection(int section) {
		// Linear scan, run once for every row getView draws. It compares the upper-cased first
		// char with section as an int code, so callers pass a char such as 'B'. It returns the
		// first match, which is the group start only if the list is sorted.
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
