/*
 * Shows a searchable, letter-indexed list of drugs read from a local SQLite table, and opens a
 * detail page for a chosen drug. On setup, the drug rows are loaded into drugs and turned into
 * SortModel entries whose sort letter comes from the database. Those entries are sorted with
 * PinyinComparator and handed to DrugAdapter. The side bar jumps the list to a letter's first row,
 * and the search box refilters SourceDateList on every keystroke. Results reported back through
 * showResult with Static.DRUG open DrugDetailActivity.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ll.formwork.adapter.DrugAdapter;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.Drug;
import ll.formwork.mvc.model.SortModel;
import ll.formwork.util.CharacterParser;
import ll.formwork.util.OpenDatabase;
import ll.formwork.util.PinyinComparator;
import ll.formwork.util.Static;
import ll.formwork.wight.ClearEditText;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.SideBar;

/**
 * 药品
 *
 */
public class DrugActivity extends BaseActivity implements Qry {

	/**
	 * 显示字母
	 */
	private TextView dialog;
	/**
	 * 显示列表
	 */
	private ListView sortListView;
	/**
	 * 检索
	 */
	private ClearEditText mClearEditText;
	/**
	 * 拼音转换
	 */
	private CharacterParser characterParser;
	/**
	 * 展示数据
	 */
	private List<SortModel> SourceDateList;
	/**
	 * Raw rows from drugTable, filled by selectDB and read once by initViews to build
	 * SourceDateList.
	 */
	private List<Drug> drugs;
	/**
	 * 字母索引栏
	 */
	private SideBar sideBar;
	/**
	 * 根据拼音来排序
	 */
	private PinyinComparator pinyinComparator;

	/**
	 * Built in initViews; the side-bar listener and filterData both use it, so neither may run
	 * before initViews finishes.
	 */
	private DrugAdapter adapter;

    private CustomizeToast customizeToast;
    private OpenDatabase databaseFile = new OpenDatabase();
    private ProgressBar progressBar;
    private boolean sdCardExist = false;
    private FrameLayout layout_frame;

    @Override
    public void initView() {
        setContentView(R.layout.activity_disease);
        setTitle();
        customizeToast = new CustomizeToast(this);
        // When external storage is not mounted, nothing is loaded or wired: only the toast appears
        // and the screen stays empty.
        sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if(sdCardExist) {
            // selectDB must run before initViews, because initViews builds the list from the drugs
            // field that selectDB fills.
            selectDB();
            initViews();
        }else {
            customizeToast.SetToastShow("您的手机无SD卡，暂时无法查看");
        }
    }

    /**
     * 查询数据库中的药品表
     */
    private List<Drug> selectDB() {
        drugs = new ArrayList<Drug>();

        SQLiteDatabase database = databaseFile.openDatabase(this);

        // Each row's drugName, drugId and shouZiMu columns are copied into one Drug, in cursor
        // order; an empty table yields an empty list and an empty screen.
        Cursor cursor = database.rawQuery("select * from drugTable", null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("drugName"));
            String id = cursor.getString(cursor.getColumnIndex("drugId"));
            String szm = cursor.getString(cursor.getColumnIndex("shouZiMu"));
            Drug drug = new Drug();
            drug.setId(id);
            drug.setName(name);
            drug.setSzm(szm);
            drugs.add(drug);
        }
        // Cursor and database are both closed once all rows are read, so nothing here touches the
        // database again after loading.
        cursor.close();
        database.close();
        return drugs;
    }

	private void initViews() {
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);

        layout_frame = (FrameLayout) findViewById(R.id.layout_frame);
        progressBar=(ProgressBar) findViewById(R.id.health_progressbar);

		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A value of -1 means no row carries that letter, so the list stays where it is.
				// adapter is assigned further down, which works because touches only arrive after
				// initViews has returned.
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);

		// The full list is sorted once here; filterData sorts each filtered list again before
		// showing it.
		SourceDateList = filledData(drugs);

		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new DrugAdapter(this, this, SourceDateList,this);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			// Runs on every character change, so the list is refiltered and resorted per
			// keystroke.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 为ListView填充数据
	 *
	 * @param drug
	 */
	private List<SortModel> filledData(List<Drug> drug) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < drug.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(drug.get(i).getName());
			sortModel.setId(drug.get(i).getId());
			// 首字母取自数据库
			String sortString = drug.get(i).getSzm();
			// The sort letter is used as stored in shouZiMu rather than derived from the name, so
			// side-bar jumps and ordering follow that column.
			sortModel.setSortLetters(sortString);
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 *
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		// An empty box restores the full list: filterDateList then refers to SourceDateList
		// itself, which the sort below reorders in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// Plain substring match on the name, e.g. typing 西林 keeps a drug named 阿莫西林
				// because indexOf returns 2; no pinyin or letter matching is done.
				if (name.indexOf(filterStr.toString()) != -1 ) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	/**
	 * Puts the drug title in the shared header and turns item1 into a back button that steps
	 * ScreenManager back and finishes this screen.
	 */
	private void setTitle() {

		final TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.drug));
		textView.setVisibility(View.VISIBLE);
		final Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});

	}

	@Override
	public void doQuery() {

	}

	private ShowProgress showProgress;

    @Override
    public void showSuggestMsg() {
        // The dialog object is made now, but showing it is posted to the base class's handler, so
        // it happens later from that handler's queue rather than inside this call.
        showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(DrugActivity.this);
            }
        });
    }

	@Override
	public void showResult(int QryName, Object mData) {
		// A null result still opens DrugDetailActivity, just without the drugDetail extra, and
		// that page then keeps its fields blank.
		if (QryName == Static.DRUG){
			Commonality commonality = (Commonality) mData;
			Intent intent = new Intent(DrugActivity.this,
					DrugDetailActivity.class);
			Bundle mBundle = new Bundle();
			if(commonality!=null){
				mBundle.putSerializable("drugDetail", commonality);
			}
			intent.putExtras(mBundle);
			ScreenManager.getScreenManager().StartPage(this,
					intent, true);
		}
	}

}
