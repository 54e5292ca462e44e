/*
 * Disease library screen. When external storage is mounted, it loads every row of diseaseTable
 * from the database OpenDatabase opens. It sorts the rows with PinyinComparator and shows them
 * through a DrugAdapter, with a letter side bar and a search box. Typing refilters the full list
 * by name substring and sorts again, and touching a side-bar letter jumps to that letter's first
 * row. Tapping a row makes DrugAdapter send a DISEASE query with this activity as the Qry, and
 * showResult opens DiseaseDetailActivity with the result. Without mounted storage only a toast
 * appears, initViews never runs, and adapter and sortListView stay null.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ll.formwork.adapter.DrugAdapter;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.SortModel;
import ll.formwork.util.OpenDatabase;
import ll.formwork.util.PinyinComparator;
import ll.formwork.util.Static;
import ll.formwork.wight.ClearEditText;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.SideBar;

/**
 * 疾病库
 *
 */
public class DiseaseActivity extends BaseActivity implements Qry {

	private ListView sortListView;
	/**
	 * 展示数据
	 */
	private List<SortModel> SourceDateList;
	/**
	 * 根据拼音来排序
	 */
	private PinyinComparator pinyinComparator;
	/**
	 * Created in initViews. filterData and the side-bar listener both assume it exists.
	 */
	private DrugAdapter adapter;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_disease);
		setTitle();
		// The list and its views are built only in this branch, so without mounted storage the
		// search box and side bar are never wired up.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			SourceDateList = selectDB();
			initViews();
		} else {
			new CustomizeToast(this).SetToastShow("您的手机无SD卡，暂时无法查看");
		}
	}

	/**
	 * 查询数据库中的疾病表
	 */
	private List<SortModel> selectDB() {
		List<SortModel> diseases = new ArrayList<SortModel>();
		SQLiteDatabase database = new OpenDatabase().openDatabase(this);
		// The column order in this SELECT fixes the indexes 0 to 2 read below.
		Cursor cursor = database.rawQuery("select diseaseId, diseaseName, shouZiMu from diseaseTable", null);
		while (cursor.moveToNext()) {
			SortModel sortModel = new SortModel();
			sortModel.setId(cursor.getString(0));
			sortModel.setName(cursor.getString(1));
			// 首字母取自数据库
			sortModel.setSortLetters(cursor.getString(2));
			diseases.add(sortModel);
		}
		cursor.close();
		database.close();
		return diseases;
	}

	private void initViews() {
		pinyinComparator = new PinyinComparator();
		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// Is -1 when no row starts with the touched letter, and the list then stays where
				// it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		// DrugAdapter 在本页点击一行时查询 DISEASE
		adapter = new DrugAdapter(this, this, SourceDateList, this);
		sortListView.setAdapter(adapter);
		// 根据输入框输入值的改变来过滤搜索
		((ClearEditText) findViewById(R.id.filter_edit)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		for (SortModel sortModel : SourceDateList) {
			// An empty filter keeps every row. Otherwise it is a case-sensitive substring match on
			// the name, so "ab" keeps "xabx" but not "AB", and getName() must be non-null.
			if (TextUtils.isEmpty(filterStr) || sortModel.getName().indexOf(filterStr) != -1) {
				filterDateList.add(sortModel);
			}
		}
		// Sorting again keeps rows with the same letter together, which the adapter's header logic
		// needs.
		Collections.sort(filterDateList, pinyinComparator);
		// Gives the adapter the new list. SourceDateList itself is never reduced, so clearing the
		// box brings back every row.
		adapter.updateListView(filterDateList);
	}

	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.disease));
		textView.setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// goBlackPage's result is ignored, and the page finishes either way.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// Gets the progress dialog. Showing it is posted through the inherited handler instead of
		// being done inline.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(DiseaseActivity.this);
			}
		});
	}

	@Override
	public void showResult(int QryName, Object mData) {
		// Only DISEASE results are handled here; that is the id DrugAdapter puts in its request
		// for rows tapped on this page.
		if (QryName == Static.DISEASE) {
			Commonality commonality = (Commonality) mData;
			Intent intent = new Intent(DiseaseActivity.this, DiseaseDetailActivity.class);
			Bundle mBundle = new Bundle();
			// A null result still opens the detail page, just with an empty bundle.
			if (commonality != null) {
				mBundle.putSerializable("diseaseDetail", commonality);
			}
			intent.putExtras(mBundle);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
		}
	}

}
