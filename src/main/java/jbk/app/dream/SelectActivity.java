/*
 * Shows a list of entries from DataMgr, filters them by a search term on a background thread, and
 * opens a tapped entry's body in BodyActivity. The list adapter reads the activity's dataList
 * field directly, so each load or search replaces that field and then calls notifyDataSetChanged.
 * bFullLoad records whether the unfiltered list is showing, which lets the search and select
 * buttons skip a needless reload. A banner ad is added and an exit ad preloaded on create, and
 * back press shows either a review popup or an exit popup.
 */
package jbk.app.dream;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

import jbk.app.Utils.JBUtil;

public class SelectActivity extends Activity {
	private AdView adMobView;
	/**
	 * Builds a full-width, 50dp-high banner in code, adds it to the ad container and starts
	 * loading it; on load failure the view is destroyed and the field set to null so onDestroy
	 * skips it.
	 */
	public void admobBannerAd(){
		// Create an allowed size for an AdMob Banner in DP for Phone and Tablet
    	final RelativeLayout ad_rLayout = findViewById(R.id.ad);
    	AdSize allowedSize = new AdSize(AdSize.FULL_WIDTH, 50);
    	adMobView = new AdView(this);
        adMobView.setAdSize(allowedSize);
        adMobView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        ad_rLayout.addView(adMobView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobView.loadAd(adRequest);
        adMobView.setAdListener(new AdListener()
        {
            
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
            	if(adMobView!=null){
        			adMobView.destroy();
        			adMobView = null;
        		}
            }

			@Override
			public void onAdClosed() {
				
			}

			@Override
			public void onAdLoaded() {
				
			}

			@Override
			public void onAdOpened() {
				
			}

			@Override
			public void onAdClicked() {
				
			}

        });

	}

	@Override
	protected void onDestroy() {
		// Releases the banner and the preloaded exit ad, which both hold this activity.
		if(adMobView!=null){
			adMobView.destroy();
			adMobView = null;
		}
		if(JBPopupAd.adMobView!=null){
			JBPopupAd.adMobView.destroy();
			JBPopupAd.adMobView = null;
		}
		super.onDestroy();
	}

	private ArrayList<BSData> dataList=new ArrayList<BSData>();
    private MyButtonListAdapter m_adapter_1=null;
    private int mType=0;
    private DataMgr m_dataMgr=null;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_list);
		JBPopupAd.preLoadExitAd(SelectActivity.this);
		admobBannerAd();
		m_dataMgr=new DataMgr(this);
		// The unfiltered list from getData(null) is the starting state, which matches bFullLoad
		// starting as true.
		dataList=m_dataMgr.getData(null);
		ListView listview_1=findViewById(R.id.listView1);
		listview_1.setCacheColorHint(Color.TRANSPARENT);
        m_adapter_1=new MyButtonListAdapter(this);
        listview_1.setAdapter(m_adapter_1);
        
        listview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Intent myIntent = new Intent(SelectActivity.this,BodyActivity.class);
				// position indexes dataList directly, which lines up with the rows because
				// getCount and getView read the same list.
				myIntent.putExtra("BODY", dataList.get(position).body);
				startActivity(myIntent);
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });
        
		ImageButton btn_search=findViewById(R.id.SButton);
		btn_search.setOnClickListener(new View.OnClickListener() {//검색
	        public void onClick(View v) {
	    		EditText ets=findViewById(R.id.arsSearchEditText);
	    		String stext = ets.getText().toString();
	    		// A non-empty term is searched off the UI thread; an empty term reloads the full
	    		// list only if a search result is currently showing.
	    		if(stext.length()>0)
	    		{
					final Dialog progressDialog = ProgressDialog.show(SelectActivity.this, "",	"검색중", true);
					OnSearchListener oListener = new OnSearchListener() {
						@Override
						public void onResult(ArrayList<BSData> mlist) {
							progressDialog.dismiss();
							dataList=mlist;
							m_adapter_1.notifyDataSetChanged();
							// After any search the full list is no longer shown, so the next empty
							// search or a select button press reloads it.
							bFullLoad=false;
						}
					};
					searchThread searchThread = new searchThread(ets.getText().toString(),m_dataMgr, oListener);
					searchThread.start();
	    		}
	    		else{
	    			if(!bFullLoad)
	    			{
	    				dataList=m_dataMgr.getData(null);
	    				m_adapter_1.notifyDataSetChanged();
	    				bFullLoad=true;
	    			}
	    		}
	        }});
		Button btn_sel=findViewById(R.id.button11);
		btn_sel.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	    			if(!bFullLoad)
	    			{
	    				dataList=m_dataMgr.getData(null);
	    				m_adapter_1.notifyDataSetChanged();
	    				bFullLoad=true;
	    			}
	        }});

    }
 
    /////////////////////search
	class searchThread extends Thread {					
		String	mSearch = null;
		OnSearchListener searchListener = null;
		ArrayList<BSData> mlist = null;
		DataMgr mDM=null;
		// 검색 완료 후 UI 스레드에서 결과 전달
		Handler mResetHandler = new Handler() {
			// The Handler's no-argument constructor binds to the looper of the thread that builds
			// this searchThread, here the UI thread inside the click listener, so onResult can
			// dismiss the dialog and update the adapter.
			@Override
			public void handleMessage(Message msg) {
				msg.getData().getInt("errCode");
				if(searchListener != null)
						searchListener.onResult(mlist);
			}
		};
		
		searchThread(String object,DataMgr dm,OnSearchListener oListener)	{
			mSearch = object;
			searchListener = oListener;
			mDM=dm;
		}
		
		public void run() {
			// mlist is written here before sendMessage, so handleMessage sees the finished result.
			mlist=mDM.getData(mSearch);
			
			Message m = new Message();
			Bundle data = new Bundle();
			data.putInt("errCode", 0);
			m.setData(data);
			
			mResetHandler.sendMessage(m);
			
			interrupt();
		}
	}
	
    public void onReceive(final int type) {
    }
    public class MyButtonListAdapter extends BaseAdapter {
		Context maincon;
		LayoutInflater Inflater;
		public MyButtonListAdapter(Context context)
		{
			maincon = context;
			Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// The count follows whichever list dataList holds now, so replacing the field and
			// notifying is enough to switch contents.
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
	    	// Recycled rows are reused; a new row is inflated only when none is passed in.
	    	if (null == convertView)  convertView = Inflater.inflate(R.layout.list_item, parent, false);
	    	BSData data = dataList.get(position);
	    	TextView tv=convertView.findViewById(R.id.textView1);
	    	tv.setText(data.subject);
			// Rows alternate shades: even positions get the more transparent 0x33 alpha, odd ones
			// 0x99, so position 0 is lighter and position 1 darker.
			if (position%2==0) {
				tv.setBackgroundColor(Color.parseColor("#33354358"));
			} else {
				tv.setBackgroundColor(Color.parseColor("#99354358"));
			}
			return convertView;
		}
	}
	@Override
    public void onBackPressed() {
		Config config = new Config(SelectActivity.this);
		int appExcuteCnt = config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0);
		int reviewEnd = config.getFlagData(Config.FLAG_REVIEW_END, 0);
		// For example, with appExcuteCnt 3 and reviewEnd 0 the review popup shows instead of
		// exiting; with a count below 3 or reviewEnd nonzero the exit popup shows, and its onExit
		// closes the app.
		if( appExcuteCnt >= 3 && reviewEnd == 0 ){	// 3번 이상 실행 시 리뷰, 완료 저장 전
			JBUtil.reviewPopup(SelectActivity.this);
		}else {
			JBPopupAd.exitPopup(SelectActivity.this, new JBPopupAd.OnExitListener() {
				@Override
				public void onExit() {
					JBUtil.exitApp(SelectActivity.this);
				}
			});
		}
    }

	/**
	 * True while dataList holds the unfiltered list from getData(null), false after a search
	 * result replaces it.
	 */
	private boolean bFullLoad=true;
}
