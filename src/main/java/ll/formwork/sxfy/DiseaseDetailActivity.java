/*
 * Shows one disease's details, taken from the Commonality passed under "diseaseDetail". The title
 * bar first shows the generic disease label, then the disease name once data is present. The back
 * button returns through ScreenManager and closes the screen.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;

public class DiseaseDetailActivity extends BaseActivity
{
	private Intent intent;
	private Bundle bundle;
	private Commonality commonality;
	private TextView disease_info, disease_classname, disease_concurrent, disease_prevention,
			disease_treatment;
	private TextView textView;
	
	@Override
	public void initView()
	{
		setContentView(R.layout.activity_diseasedetail);
		// The views are looked up before the extras are read, so every TextView already exists
		// when the fields are filled.
		setTitle();
		setContent();
		intent = getIntent();
		bundle = intent.getExtras();
		commonality = (Commonality) bundle.get("diseaseDetail");
		// Only the first entry is shown; with no result or no entry the page keeps its empty fields.
		if (commonality != null && commonality.getDiseaseDetails() != null && !commonality.getDiseaseDetails().isEmpty())
		{
			disease_info.setText(commonality.getDiseaseDetails().get(0).getIntroduction());
			disease_classname.setText(commonality.getDiseaseDetails().get(0).getClassName());
			disease_concurrent.setText(commonality.getDiseaseDetails().get(0).getConcurrent());
			disease_prevention.setText(commonality.getDiseaseDetails().get(0).getPrevention());
			disease_treatment.setText(commonality.getDiseaseDetails().get(0).getTreatment());
			// The disease name replaces the generic title set in setTitle, so the header reads the
			// disease's own name.
			textView.setText(commonality.getDiseaseDetails().get(0).getName());
		}
	}
	
	private void setContent()
	{
		disease_info = (TextView) findViewById(R.id.disease_info);
		disease_classname = (TextView) findViewById(R.id.disease_classname);
		disease_concurrent = (TextView) findViewById(R.id.disease_concurrent);
		disease_prevention = (TextView) findViewById(R.id.disease_prevention);
		disease_treatment = (TextView) findViewById(R.id.disease_treatment);
	}
	
	private void setTitle()
	{
		textView = (TextView) findViewById(R.id.item2);
		// Initial header text, kept only when no detail entry is available.
		textView.setText(getResources().getString(R.string.disease));
		textView.setVisibility(View.VISIBLE);
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}
	
}
