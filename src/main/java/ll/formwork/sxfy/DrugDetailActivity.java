/*
 * Displays one drug's details from the Commonality that DrugActivity puts under the key
 * drugDetail. initView first binds the header and the detail TextViews. It then reads the extra
 * and copies the first DrugDetail's fields into those views, also replacing the header title with
 * that entry's display name.
 */
package ll.formwork.sxfy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;

public class DrugDetailActivity extends BaseActivity {

    /**
     * Each of these views matches one DrugDetail getter and gets text only when a detail entry
     * exists.
     */
    private TextView drug_name;
    private TextView drug_type;
    private TextView drug_component;
    private TextView textView;
    private TextView drug_dosage;
    private TextView drug_indication;
    private TextView drug_contraindications;
    private TextView drug_precautions;
    private TextView drug_adverseReactions;

    private Intent intent;
    private Bundle bundle;
    private Commonality commonality;

    @Override
    public void initView() {
        setContentView(R.layout.activity_drugdetail);
        // setTitle and setContent must run before the bundle is read, since the fill below writes
        // to the views they look up.
        setTitle();
        setContent();
        intent = getIntent();
        bundle = intent.getExtras();
        // The bundle must be present; a missing Commonality (a failed query) leaves the page empty.
        commonality = (Commonality) bundle.get("drugDetail");
        // Only the first detail entry is shown; with no entry the page keeps its empty fields.
        if(commonality!=null && commonality.getDrugDetails()!=null && !commonality.getDrugDetails().isEmpty()){
            // textView is the header found in setTitle, so the generic drug title set there is
            // replaced by the entry's show name.
            textView.setText(commonality.getDrugDetails().get(0).getShowName());
            drug_name.setText(commonality.getDrugDetails().get(0).getCnName());
            drug_type.setText(commonality.getDrugDetails().get(0).getType());
            drug_component.setText(commonality.getDrugDetails().get(0).getComponent());
            drug_dosage.setText(commonality.getDrugDetails().get(0).getDosage());
            drug_indication.setText(commonality.getDrugDetails().get(0).getIndication());
            drug_contraindications.setText(commonality.getDrugDetails().get(0).getContraindications());
            drug_precautions.setText(commonality.getDrugDetails().get(0).getPrecautions());
            drug_adverseReactions.setText(commonality.getDrugDetails().get(0).getAdverseReactions());
        }

    }

    /**
     * Only looks up the views; their text is set by initView after the extra has been checked.
     */
    private void setContent() {
        drug_name = (TextView) findViewById(R.id.drug_name);
        drug_type = (TextView) findViewById(R.id.drug_type);
        drug_component = (TextView) findViewById(R.id.drug_component);
        drug_dosage = (TextView) findViewById(R.id.drug_dosage);
        drug_indication = (TextView) findViewById(R.id.drug_indication);
        drug_contraindications = (TextView) findViewById(R.id.drug_contraindications);
        drug_precautions = (TextView) findViewById(R.id.drug_precautions);
        drug_adverseReactions = (TextView) findViewById(R.id.drug_adverseReactions);
    }

    /**
     * Header with the drug title and a back button that returns through ScreenManager and closes
     * the page.
     */
    private void setTitle() {

        textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.drug));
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
}
