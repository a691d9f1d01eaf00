/*
 * Displays the text passed in the "BODY" intent extra, and button11 closes the screen.
 */
package jbk.app.dream;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BodyActivity extends Activity {
    private DataMgr m_dataMgr = null;

    public void onReceive(int count) {
    }

    boolean bExit = false;


    public void AddAdam() {
        RelativeLayout relativeLayout = findViewById(R.id.ad);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.body);

        final Intent intent = getIntent();

        String body = intent.getStringExtra("BODY");
        // Without the extra, the activity finishes and returns before AddAdam and the text view
        // are reached.
        if (body == null) {
            finish();
            return;
        }

        AddAdam();

        TextView tv = findViewById(R.id.textView2);
        tv.setText(body);

        Button b = findViewById(R.id.button11);

        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }
}
