/*
 * Shows a team list that can be searched, backed by MainActivity's _DBAccessTeam, and loads
 * interstitial ads. The search box works like the hero list: each change runs Search and switches
 * between Adapter_temp and Adapter, clearing _DataSource_temp when the full list is shown. ShowAd
 * creates and loads a new interstitial, and its onAdLoaded callback calls showInterstitial. The
 * last show time is kept in pActivity.adDelay, on the activity, so the limit of one ad per five
 * minutes does not depend on this fragment's state.
 */
package com.selviza.marvelfuturefight;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class FragmentTeam extends Fragment
{
	private MainActivity pActivity;

	// toggle the soft keyboard when enter is pressed
	private View.OnKeyListener on_KeyEvent = new View.OnKeyListener()
	{
		// Only an ENTER key-down is consumed, and it toggles the soft keyboard. Other keys pass
		// through to the EditText.
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			boolean handled = false;

			if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
			{
				ipm.toggleSoftInput(0, 0);
				handled = true;
			}
			return handled;
		}
	};

	private EditText _EditText = null;
	public ListView _ListViewTeam = null;
	private InputMethodManager ipm = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_team, container, false);
		pActivity = ((MainActivity) getActivity());

		ipm = (InputMethodManager) pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		_EditText = (EditText) view.findViewById(R.id.SearchText);
		_EditText.setOnKeyListener(on_KeyEvent);
		_ListViewTeam = (ListView) view.findViewById(R.id.ListViewTeam);

		// filter user search text
		_EditText.addTextChangedListener(new TextWatcher()
		{
			// when the text in the edittext field changes, do searching
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// When Search returns true, or the text is empty, the full list is shown and
				// _DataSource_temp is cleared. When it returns false, the filtered adapter is
				// shown.
				if(s.length() != 0)
				{
					boolean isEmpty = pActivity._DBAccessTeam.Search(_EditText.getText().toString());

					if(!isEmpty)
					{
						pActivity._DBAccessTeam.Adapter_temp.notifyDataSetChanged();
						_ListViewTeam.setAdapter(pActivity._DBAccessTeam.Adapter_temp);
					}
					else
					{
						pActivity._DBAccessTeam._DataSource_temp.clear();
						_ListViewTeam.setAdapter(pActivity._DBAccessTeam.Adapter);
					}
				}
				else
				{
					pActivity._DBAccessTeam._DataSource_temp.clear();
					_ListViewTeam.setAdapter(pActivity._DBAccessTeam.Adapter);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void afterTextChanged(Editable s)
			{
			}
		});

		return view;
	}

	/**
	 * _ListViewTeam is null until onCreateView has run.
	 */
	public void setAdapter(DBAccessTeam.teamAdapter adapter)
	{
		_ListViewTeam.setAdapter(adapter);
	}



	/**
	 * Replaced on every ShowAd call. showInterstitial reads it, so ShowAd must have run first.
	 */
	InterstitialAd interstitial;

	public void ShowAd()
	{
		// Create an ad.
		interstitial = new InterstitialAd(pActivity);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				Log.d("ADMOB", "onAdLoaded");
				// Showing from the load callback means the ad appears as soon as it is ready,
				// still subject to the time limit.
				showInterstitial();
			}
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				// Error codes other than the four that are mapped produce no reason text.
				String message = String.format("onAdFailedToLoad (%s)",getErrorReason(errorCode));
				Log.d("ADMOB", message);
			}
		});

		// Create an ad request.
		AdRequest adRequestInter = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequestInter);
	}

	public void showInterstitial()
	{
		// The clock is read anew on each call, so the five-minute window counts real time.
		pActivity.calendar = Calendar.getInstance();
		if (interstitial.isLoaded())
		{
			// A stored time later than now means the clock moved backwards. Resetting to -1 lets
			// an ad show instead of waiting.
			if(pActivity.adDelay > pActivity.calendar.getTimeInMillis())
				pActivity.adDelay = -1L;

			// show at most one interstitial every five minutes
			if (pActivity.adDelay == -1L || pActivity.calendar.getTimeInMillis() - pActivity.adDelay > (1000 * 60 * 5))
			{
				// -1 means no ad has been shown yet. Example: adDelay 1,000,000 and now 1,300,001
				// give a difference of 300,001, which exceeds 300,000, so the ad shows and now is
				// stored.
				pActivity.adDelay = pActivity.calendar.getTimeInMillis();
				interstitial.show();
			}
			else
			{
				Log.d("ADMOB", "Current Time: " + pActivity.calendar.getTimeInMillis() + " milliseconds left.");
				// 300 is five minutes in seconds. Example: 120,000 ms elapsed gives 300 - 120 =
				// 180 seconds left.
				Log.d("ADMOB", (300 - ((pActivity.calendar.getTimeInMillis() - pActivity.adDelay)/1000)) + " seconds left.");
			}
		}
		else
		{
			Log.d("ADMOB", "Interstitial ad was not ready to be shown.");
		}
	}

	/**
	 * Maps the four AdRequest error constants to readable text for logging.
	 */
	private String getErrorReason(int errorCode)
	{
		String errorReason = "";
		switch (errorCode)
		{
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
