/*
 * Passes taps on the hero and team buttons to the hosting activity, which must implement
 * CustomOnClickListener. The buttons are looked up in the activity's view tree on the first
 * onResume, and isDone stops the listeners being attached again on later resumes.
 */
package com.selviza.marvelfuturefight;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class FragmentMenu extends Fragment
{
	public Button heroBt;
	public Button teamBt;

	private boolean isDone = false;
	
	private CustomOnClickListener customListener;

	public interface CustomOnClickListener
	{
		void onClicked(int menu_id);
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement CustomOnClickListener.
		customListener = (CustomOnClickListener) activity;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{  
		View view = inflater.inflate(R.layout.frag_menu, container, false);
	    
	    return view;
	}	// onCreateView()
	
	public void onResume()
	{
		if(!isDone)
		{
			// Looked up through getActivity(), not the fragment's own view, so both buttons must
			// already be in the activity's view tree by the first resume.
			heroBt = (Button)getActivity().findViewById(R.id.hero_button);
			teamBt = (Button)getActivity().findViewById(R.id.team_button);

			heroBt.setOnClickListener(onClickListener);
			teamBt.setOnClickListener(onClickListener);
			isDone = true;
		}

		super.onResume();
	}

	View.OnClickListener onClickListener = new View.OnClickListener()
	{
		public void onClick(View view)
		{
			// The clicked button's view id is passed as the menu id.
			customListener.onClicked(view.getId());
		}
	};
}
