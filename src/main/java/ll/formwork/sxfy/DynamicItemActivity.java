/*
 * Shows the body of one news item: the title passed under title, then the entries of
 * getDynamicItems() in order, each adding an image and/or a paragraph to dynamic_layuout. The
 * Commonality arrives under the key dynamicitem from DynamicActivity.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ll.formwork.interfaces.pagingQry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.util.Static;

public class DynamicItemActivity extends BaseActivity implements pagingQry{

	private Intent intent;
	private Bundle bundle;
	private Commonality commonality;

	@Override
	public void initView() {
		setContentView(R.layout.activity_dynamicitem);
		intent = getIntent();
		bundle = intent.getExtras();
		commonality = (Commonality) bundle.get("dynamicitem");
		setTitle();
		// With no item list only the header is shown; the title text also stays unset, because
		// setContent is what sets it.
		if(commonality.getDynamicItems()!=null){
			setContent();
		}
	}

	private void setTitle() {
		final TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.hostipal_dynamic));
		textView.setVisibility(View.VISIBLE);
		final Button back_Next = (Button) findViewById(R.id.item1);
		back_Next.setVisibility(View.VISIBLE);
		back_Next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}

	private void setContent() {
		TextView textView_title = (TextView) findViewById(R.id.dynamic_item_title);
		textView_title.setText(bundle.getString("title"));
		LinearLayout layout = (LinearLayout) findViewById(R.id.dynamic_layuout);
		int size = commonality.getDynamicItems().size();
		// One params object serves every image: full width Static.windos_With_ and half that as
		// height, e.g. 720 gives 720 by 360, with 20 above and below.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Static.windos_With_, Static.windos_With_ / 2);
		for (int i = 0; i < size; i++) {
			// The string "null", not a Java null, marks a missing part, so each entry may add an
			// image, a text, both or neither.
			if (!"null".equals(commonality.getDynamicItems().get(i).getDtmxurl())) {
				View view = LayoutInflater.from(this).inflate(R.layout.imageview_item, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.dynamicitem_img);
				mImagerLoader.DisplayImage(commonality.getDynamicItems()
						.get(i).getDtmxurl(), imageView, R.drawable.andr_blank_banner, false);
				imageView.setAdjustViewBounds(true);
				layoutParams.setMargins(0, 20, 0, 20);
				imageView.setLayoutParams(layoutParams);
				layout.addView(view);
			}
			if (!"null".equals(commonality.getDynamicItems().get(i).getDtmxnr())) {
				TextView textView = new TextView(this);
				// Two tabs indent the paragraph's first line; the text is 16 sp in text_black.
				textView.setText("\t\t" + commonality.getDynamicItems().get(i).getDtmxnr());
				textView.setTextSize(16);
				textView.setTextColor(getResources().getColor(R.color.text_black));
				layout.addView(textView);
			}
		}
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void queryMore() {

	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void showResult(int QryName, Object mData) {

	}
}
