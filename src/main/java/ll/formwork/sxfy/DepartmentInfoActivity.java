/*
 * Shows one department's name and description, read from the "name" and "content" intent extras.
 * It sends no queries, so its callback methods are empty.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;

public class DepartmentInfoActivity extends BaseActivity implements pagingQry {

	@Override
	public void initView() {
		setContentView(R.layout.activity_departmentinfo);
		setTitle();
	}

	private void setTitle() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.departmentinfo));
		textView.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		TextView textView_name = (TextView) findViewById(R.id.department_name);
		// The name is appended to the department_info prefix. If the "name" extra is missing,
		// string concatenation appends the text "null".
		textView_name.setText(getResources().getString(R.string.department_info)+intent.getStringExtra("name"));
		TextView textView_content = (TextView) findViewById(R.id.d_info_content_text);
		// The literal text "null" counts as no description and is replaced by a placeholder
		// meaning no related information. A missing extra yields a real null instead, which fails
		// this check and is shown as "   null".
		if("null".equals(intent.getStringExtra("content"))){
			textView_content.setText("暂无相关信息");
		}
		else{
			// Three leading spaces indent the first line of the description.
			textView_content.setText("   "+intent.getStringExtra("content"));
		}
		
		Button button = (Button) findViewById(R.id.item1);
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

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void showResult(int queryID, Object object) {
		
	}

	@Override
	public void queryMore() {
		
	}
}
