/*
 * Main screen hosting a hero list fragment and a team fragment in one layout, with a menu fragment
 * that reports clicks back through onClicked. onCreate creates DBAccess and DBAccessTeam and hands
 * their adapters to the two fragments; switching tabs only flips which fragment view is visible
 * and recolours the menu buttons.
 */
package com.selviza.marvelfuturefight;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;

import java.util.Calendar;

public class MainActivity extends Activity implements FragmentMenu.CustomOnClickListener {
	private static final String LOGTAG = "Marvel";
	private FragmentHero heroFragment = null;
	private FragmentTeam teamFragment = null;
	
	public View heroFragmentCView = null;
	public View teamFragmentCView = null;
	
	public DBAccess _DBAccess = null;
	public DBAccessTeam _DBAccessTeam = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) this
	    		.findViewById(R.id.adView);
	    AdRequest adRequestBanner = new AdRequest.Builder().build();
	    adView.loadAd(adRequestBanner);		
		
		calendar = Calendar.getInstance();
		
		_DBAccess = new DBAccess(this);
		_DBAccessTeam = new DBAccessTeam(this);
		
		linearLayout = (LinearLayout) findViewById(R.id.MainLL);
		// Resize the layout when the soft keyboard appears.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		heroFragmentCView = findViewById(R.id.heroFragment);
		teamFragmentCView = findViewById(R.id.teamFragment);
		
		// Both fragments are declared in the layout, so they exist once setContentView returns and
		// can get their adapters at once.
		heroFragment = (FragmentHero) getFragmentManager().findFragmentById(R.id.heroFragment);
		heroFragment.setAdapter(_DBAccess.Adapter);
		
		teamFragment = (FragmentTeam) getFragmentManager().findFragmentById(R.id.teamFragment);
		teamFragment.setAdapter(_DBAccessTeam.Adapter);
		
		// The hero tab is the starting tab, matching the hero_button case in onClicked.
		heroFragmentCView.setVisibility(View.VISIBLE);
		teamFragmentCView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDestroy () {
		// linearLayout is set in onCreate, so it is not null here.
		linearLayout.destroyDrawingCache();
		linearLayout = null;
		super.onDestroy();
	}
	
	private LinearLayout linearLayout = null;

	public long adDelay = -1;
	public Calendar calendar = null;

	@Override
	public void onClicked(int menu_id) {
		FragmentMenu menuFragment = (FragmentMenu) getFragmentManager().findFragmentById(R.id.menuFragment);
		switch(menu_id)
		{
		case R.id.hero_button:
			// Both fragments stay attached and only their visibility changes, so each keeps its
			// state between tab switches.
			heroFragmentCView.setVisibility(View.VISIBLE);
			teamFragmentCView.setVisibility(View.INVISIBLE);
			menuFragment.heroBt.setTextColor(Color.WHITE);
			menuFragment.teamBt.setTextColor(Color.GRAY);
			break;
		case R.id.team_button:
			heroFragmentCView.setVisibility(View.INVISIBLE);
			teamFragmentCView.setVisibility(View.VISIBLE);
			menuFragment.heroBt.setTextColor(Color.GRAY);
			menuFragment.teamBt.setTextColor(Color.WHITE);
			// Opening the team tab also asks the team fragment to show its ad.
			teamFragment.ShowAd();
			break;
		
		}
	}
}
