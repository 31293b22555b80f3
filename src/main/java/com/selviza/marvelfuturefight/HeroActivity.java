/*
 * Shows the detail screen for one hero, whose id, picture, name, type, rarity and skill picture
 * names arrive as Intent extras under keys defined on FragmentHero. It fills the header views,
 * then builds a SkillDBAccess that reads level-40 stats and the skill list for that id from the
 * local database into this screen's table and list. Seven buttons pick a value from 0 to 6, kept
 * in master; a click highlights one button and reloads the stats and skills, and the skill adapter
 * multiplies that value into each description. It also loads two banner ads and an interstitial
 * shown at most once per 300 seconds, and reports start and stop to Google Analytics.
 */
package com.selviza.marvelfuturefight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Calendar;

public class HeroActivity extends Activity {
	private static final String PROPERTY_ID = "UA-00000000-0";
	private String acq;
	private TextView wikiOpen;
	
	public String name;
	public String herotype;
	public String given_name;
	public String star;
	public String skill_1;
	public String skill_2;
	public String skill_3;
	public String skill_4;
	public String skill_p;
	public String skill_l;
	
	private Button up0Bt;
	private Button up1Bt;
	private Button up2Bt;
	private Button up3Bt;
	private Button up4Bt;
	private Button up5Bt;
	private Button up6Bt;
	
	/**
	 * Shared by all seven level buttons; the clicked view's id decides the new master value.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  // Every button is reset to the unpressed drawable first, so only the clicked one is
			  // left highlighted after the switch.
			  up0Bt.setBackgroundResource(R.drawable.up_button);
			  up1Bt.setBackgroundResource(R.drawable.up_button);
			  up2Bt.setBackgroundResource(R.drawable.up_button);
			  up3Bt.setBackgroundResource(R.drawable.up_button);
			  up4Bt.setBackgroundResource(R.drawable.up_button);
			  up5Bt.setBackgroundResource(R.drawable.up_button);
			  up6Bt.setBackgroundResource(R.drawable.up_button);
		    switch (v.getId()) {
		    case R.id.up0:
		    	master = 0; up0Bt.setBackgroundResource(R.drawable.pushed_button);break;
		    case R.id.up1:
		    	master = 1; up1Bt.setBackgroundResource(R.drawable.pushed_button);break;
		    case R.id.up2:
		    	master = 2; up2Bt.setBackgroundResource(R.drawable.pushed_button);break;
		    case R.id.up3:
		    	master = 3; up3Bt.setBackgroundResource(R.drawable.pushed_button);break;
		    case R.id.up4:
		    	master = 4; up4Bt.setBackgroundResource(R.drawable.pushed_button);break;
		    case R.id.up5:
		    	master = 5; up5Bt.setBackgroundResource(R.drawable.pushed_button);break;
		    case R.id.up6:
		    	master = 6; up6Bt.setBackgroundResource(R.drawable.pushed_button);break;
		    }
		    
		    // Stats are always reloaded for level 40. Skills are read again because the adapter
		    // writes the scaled number into each item's description the first time it draws it;
		    // fresh items bring back the "[x]" marker, and the adapter then reads the new master
		    // from this activity.
		    _SkillDBAccess.RefreshStats(id, 40);
			_SkillDBAccess.RefreshSkill(id, master);
		  }
		};
	
	public SkillDBAccess _SkillDBAccess = null;
	ImageView heroView = null;
    public String id = "";  
    public Integer up = 0;
    public Integer master = 1;
    public Integer photo = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 
         super.onCreate(savedInstanceState);           
         setContentView(R.layout.hero_and_skill);
         
         bWikiOpened = false;
         calendar = Calendar.getInstance();
         
        // 광고 관련..
         
		   com.google.android.gms.ads.AdView adView1 = (com.google.android.gms.ads.AdView) this
		    		.findViewById(R.id.adView1);
		    AdRequest adRequestBanner1 = new AdRequest.Builder().build();
		    adView1.loadAd(adRequestBanner1);
		    
		    com.google.android.gms.ads.AdView adView2 = (com.google.android.gms.ads.AdView) this
		    		.findViewById(R.id.adView2);
		    AdRequest adRequestBanner2 = new AdRequest.Builder().build();
		    adView2.loadAd(adRequestBanner2);               
         
		    // Intent 수신
		    
         Intent intent = getIntent();
         // These fields must be set before SkillDBAccess is built, since it reads id and the
         // skill_* picture names straight from this activity.
         id = intent.getStringExtra(FragmentHero.ID);
         photo = intent.getIntExtra(FragmentHero.PHOTO, -1);
         name = intent.getStringExtra(FragmentHero.NAME);
         herotype = intent.getStringExtra(FragmentHero.HEROTYPE);
         star = intent.getStringExtra(FragmentHero.STAR);
         skill_1 = intent.getStringExtra(FragmentHero.SKILL_1);
         skill_2 = intent.getStringExtra(FragmentHero.SKILL_2);
         skill_3 = intent.getStringExtra(FragmentHero.SKILL_3);
         skill_4 = intent.getStringExtra(FragmentHero.SKILL_4);
         skill_p = intent.getStringExtra(FragmentHero.SKILL_P);
         skill_l = intent.getStringExtra(FragmentHero.SKILL_L);
         
         heroView = (ImageView) findViewById(R.id.heroImage);
         
         int pic_index = photo;
         // photo holds a drawable resource id; when the extra is absent it stays -1 and the image
         // view keeps its layout default.
         if(pic_index > 0)
     	 {
       	  	heroView.setImageBitmap(Util.decodeSampledBitmapFromResource(super.getResources(), pic_index, 50, 50));
     	 }
         
		 // 히어로 이름
		 TextView heroName = (TextView)findViewById(R.id.heroName);
		 heroName.setText(name);
		
		 // 히어로 레어
		 TextView heroStar = (TextView)findViewById(R.id.heroStar);
		 heroStar.setText(star);  
		 
		 // 히어로 속성
		 TextView heroType = (TextView)findViewById(R.id.heroType);
		 // A type of "-" leaves the view's text as the layout gives it.
		 if(!herotype.equals("-"))
		 heroType.setText(herotype);
		 
         // Built only after setContentView and after the extras are read: its constructor looks up
         // views in this layout, and Refresh queries by this activity's id.
         _SkillDBAccess = new SkillDBAccess(this);
         _SkillDBAccess.Refresh();
         
         up0Bt = (Button) findViewById(R.id.up0);
         up1Bt = (Button) findViewById(R.id.up1);
         up2Bt = (Button) findViewById(R.id.up2);
         up3Bt = (Button) findViewById(R.id.up3);
         up4Bt = (Button) findViewById(R.id.up4);
         up5Bt = (Button) findViewById(R.id.up5);
         up6Bt = (Button) findViewById(R.id.up6);
         
         // Highlights the button that matches the starting master value, 1, which is also the
         // value Refresh passes for skills.
         switch(master)
         {
         case 0: up0Bt.setBackgroundResource(R.drawable.pushed_button);break;
         case 1: up1Bt.setBackgroundResource(R.drawable.pushed_button);break;
         case 2: up2Bt.setBackgroundResource(R.drawable.pushed_button);break;
         case 3: up3Bt.setBackgroundResource(R.drawable.pushed_button);break;
         case 4: up4Bt.setBackgroundResource(R.drawable.pushed_button);break;
         case 5: up5Bt.setBackgroundResource(R.drawable.pushed_button);break;
         case 6: up6Bt.setBackgroundResource(R.drawable.pushed_button);break;
         }
         
         up0Bt.setOnClickListener(onClickListener);
         up1Bt.setOnClickListener(onClickListener);
         up2Bt.setOnClickListener(onClickListener);
         up3Bt.setOnClickListener(onClickListener);
         up4Bt.setOnClickListener(onClickListener);
         up5Bt.setOnClickListener(onClickListener);
         up6Bt.setOnClickListener(onClickListener);
         
         interstitial = new InterstitialAd(this);
 		 interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
 		// The ad is shown from onAdLoaded rather than right after loadAd, because loading finishes
 		// asynchronously; showInterstitial still applies the time limit.
 		interstitial.setAdListener(new AdListener() {

 			@Override
 			public void onAdLoaded() {
 				Log.d("ADMOB", "onAdLoaded");
 				showInterstitial();
 			}

 			@Override
 			public void onAdFailedToLoad(int errorCode) {
 				String message = String.format("onAdFailedToLoad (%s)",
 						getErrorReason(errorCode));
 				Log.d("ADMOB", message);
 			}

 		});
 		AdRequest adRequestInter = new AdRequest.Builder().build();
 		interstitial.loadAd(adRequestInter);
         
         // Loads stats and skills a second time, now that the buttons and ads are set up.
         _SkillDBAccess.Refresh();
    }
    
    @Override
	public void onDestroy() {
		// Closes the database that SkillDBAccess opened for this screen.
		_SkillDBAccess.close();
		super.onDestroy();
	}
    
	@Override
	protected void onStart() {
	  super.onStart(); 

	  GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

   @Override
	protected void onStop() {
	  super.onStop();

	  GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
   
 // Delay for the interstitial ad
 		Calendar calendar = null;
 		/**
 		 * Static, so the last display time is shared by every HeroActivity in the process; -1
 		 * means no interstitial has been shown yet.
 		 */
 		private static long adDelay = -1;

 		InterstitialAd interstitial;
 		private boolean bWikiOpened = false;

 		/**
 		 * Shows the interstitial only if it is loaded and either none has been shown or over
 		 * 300000 ms have passed since the last one. "Now" is calendar's time, the instant taken in
 		 * onCreate. Example: last shown at 1000000 ms and now 1200000 ms gives 200000 ms elapsed,
 		 * so nothing is shown and the log reports 300 - 200 = 100 seconds left.
 		 */
 		public void showInterstitial() {
 			if (interstitial.isLoaded()) {
 				long lAdDelay = calendar.getTimeInMillis() - adDelay;
 				// A stored time later than now is cleared to -1, so the ad can show again.
 				if (adDelay > calendar.getTimeInMillis()) {
 					adDelay = -1;// reset
 				}
 				if (adDelay == -1 || lAdDelay > 300 * 1000) {
 					adDelay = calendar.getTimeInMillis();
 					interstitial.show();
 				} else {
 					Log.d("ADMOB", "Current Time: " + calendar.getTimeInMillis()
 							+ " milliseconds left.");
 					Log.d("ADMOB",
 							String.valueOf(300 - (lAdDelay) / 1000) + " seconds left.");
 				}
 			} else {
 				Log.d("ADMOB", "Interstitial ad was not ready to be shown.");
 			}
 		}

 		/**
 		 * Maps AdRequest error codes to text for the log; any other code gives an empty string.
 		 */
 		private String getErrorReason(int errorCode) {
 			String errorReason = "";
 			switch (errorCode) {
 			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
 				errorReason = "Internal error";
 				break;
 			case AdRequest.ERROR_CODE_INVALID_REQUEST:
 				errorReason = "Invalid request";
 				break;
 			case AdRequest.ERROR_CODE_NETWORK_ERROR:
 				errorReason = "Network Error";
 				break;
 			case AdRequest.ERROR_CODE_NO_FILL:
 				errorReason = "No fill";
 				break;
 			}
 			return errorReason;
 		}         
}
