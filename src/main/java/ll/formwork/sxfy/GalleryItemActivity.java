/*
 * Shows one gallery entry passed in through the launching intent. The title string and a
 * Commonality stored under "galleryitem" are read from the extras. setContent then turns each of
 * the entry's image items into an image and a paragraph, appended to a vertical layout.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.util.Static;

public class GalleryItemActivity  extends BaseActivity implements Qry{
	private Bundle bundle;
	private Commonality commonality;
	private Intent intent;
	@Override
	public void initView() {
		setContentView(R.layout.activity_dynamicitem);
		// The title bar is set up before the extras are read, and setContent needs both bundle and
		// commonality assigned first.
		setTitle();
		intent = getIntent();
		bundle = intent.getExtras();
		commonality = (Commonality) bundle.get("galleryitem");
		setContent();
	}

	private void setContent() {
		TextView textView_title = (TextView) findViewById(R.id.dynamic_item_title);
		textView_title.setText(bundle.getString("title"));
		
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dynamic_layuout);
		
		// A null item list leaves only the title. An item whose url or text is the string "null"
		// skips that part, so an item with both set to "null" gets no views.
		if(commonality.getImageItems() != null){
			int leng = commonality.getImageItems().size();
			// A single params object is shared by every image: full window width and half that as
			// height. A width of 720 gives 720 by 360, with 20 px margins above and below.
			LayoutParams image_params = new LayoutParams(Static.windos_With_, Static.windos_With_/2);
			
			for(int i = 0 ; i < leng; i++){
				//图片
				if(!"null".equals(commonality.getImageItems().get(i).getSymxurl())){
					View view = LayoutInflater.from(GalleryItemActivity.this).inflate(R.layout.imageview_item, null);
					ImageView image = (ImageView) view.findViewById(R.id.dynamicitem_img);
					//加载图片
					mImagerLoader.DisplayImage(commonality.getImageItems().get(i).getSymxurl(), image, R.drawable.andr_blank_banner,false);
					image.setAdjustViewBounds(true);
					image_params.setMargins(0, 20, 0, 20);
					image.setLayoutParams(image_params);
					linearLayout.addView(view);
				}
				//文字
				if(!"null".equals(commonality.getImageItems().get(i).getSymxnr())){
					TextView textView = new TextView(this);
					// Two tabs indent each paragraph.
					textView.setText("\t\t" + commonality.getImageItems().get(i).getSymxnr());
					textView.setTextSize(16);
					textView.setTextColor(getResources().getColor(R.color.text_black));
					linearLayout.addView(textView);
				}
			}
		}
	}

	private void setTitle(){
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText("首页医院动态");
		item2.setVisibility(View.VISIBLE);
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		//返回
		item1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}
	@Override
	public void doQuery() {}
	@Override
	public void showSuggestMsg() {}
	@Override
	public void showResult(int type, Object obj) {}

}
