/*
 * Shows a hero list that can be searched and filtered, backed by the hosting MainActivity's
 * _DBAccess, and opens HeroActivity for the tapped hero. onCreateView builds a star-grade spinner
 * and a hero-type spinner; their choices are written into _DBAccess.grade_set and type_set, then
 * RefreshAdapter reloads the data and reapplies the search text. The search box calls
 * _DBAccess.Search on every change. Both paths switch the ListView between the full Adapter and
 * the filtered Adapter_temp, and clear _DataSource_temp whenever the full list is shown, because
 * the click listener uses an empty _DataSource_temp to decide which list a row position indexes.
 */
package com.selviza.marvelfuturefight;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class FragmentHero extends Fragment
{
	/**
	 * Assigned in onCreateView by casting the host, so the host must be a MainActivity. Every data
	 * call goes through its _DBAccess, so nothing here may run before onCreateView.
	 */
	private MainActivity pActivity;

	/**
	 * Intent extra keys under which onItemClick stores each field of the tapped hero. The
	 * receiving activity has to read the extras back with these same keys.
	 */
	public static final String ID = "com.selviza.marvelfuturefight.ID";
	public static final String NAME = "com.selviza.marvelfuturefight.NAME";
	public static final String HEROTYPE = "com.selviza.marvelfuturefight.HEROTYPE";
	public static final String STAR = "com.selviza.marvelfuturefight.STAR";
	public static final String PHOTO = "com.selviza.marvelfuturefight.PHOTO";
	public static final String SKILL_1 = "com.selviza.marvelfuturefight.SKILL_1";
	public static final String SKILL_2 = "com.selviza.marvelfuturefight.SKILL_2";
	public static final String SKILL_3 = "com.selviza.marvelfuturefight.SKILL_3";
	public static final String SKILL_4 = "com.selviza.marvelfuturefight.SKILL_4";
	public static final String SKILL_P = "com.selviza.marvelfuturefight.SKILL_P";
	public static final String SKILL_L = "com.selviza.marvelfuturefight.SKILL_L";

	// toggle the soft keyboard when enter is pressed
	private View.OnKeyListener on_KeyEvent = new View.OnKeyListener()
	{
		// Only an ENTER key-down is consumed, and it toggles the soft keyboard. Key-ups and other
		// keys return false so the EditText still handles them. ipm is set in onCreateView before
		// this listener is attached.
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
	public ListView _ListView = null;
	private InputMethodManager ipm = null;
	/**
	 * Display labels and their numeric strings are kept as parallel lists. Index i in one matches
	 * index i in the other, and the selection listener relies on this.
	 */
	private ArrayList<String> arraylistGrade;
	private ArrayList<String> arraylistGradeString;
	/**
	 * Drawable resource ids for the type spinner, with a parallel list of the resource names. The
	 * selected name, not the id, is stored in type_set.
	 */
	private ArrayList<Integer> arraylistType;
	private ArrayList<String> arraylistTypeString;
	private Spinner spGrade = null;
	private Spinner spType = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_hero, container, false);
		pActivity = ((MainActivity) getActivity());

		ipm = (InputMethodManager) pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		_EditText = (EditText) view.findViewById(R.id.SearchText);
		_EditText.setOnKeyListener(on_KeyEvent);
		_ListView = (ListView) view.findViewById(R.id.ListView);

		arraylistGrade = new ArrayList<String>();
		arraylistGradeString = new ArrayList<String>();
		arraylistType = new ArrayList<Integer>();
		arraylistTypeString = new ArrayList<String>();

		// Example: choosing spinner position 2 shows "★×3", and Integer.parseInt("3") sets
		// grade_set to 3.
		arraylistGrade.add("★×1");arraylistGradeString.add("1");
		arraylistGrade.add("★×2");arraylistGradeString.add("2");
		arraylistGrade.add("★×3");arraylistGradeString.add("3");
		arraylistGrade.add("★×4");arraylistGradeString.add("4");
		arraylistGrade.add("★×5");arraylistGradeString.add("5");
		arraylistGrade.add("★×6");arraylistGradeString.add("6");

		// getIdentifier returns 0 when no drawable has that name. The id is looked up by name at
		// runtime, so renaming a drawable breaks this lookup.
		int pic_index = pActivity.getResources().getIdentifier("icon", "drawable", pActivity.getPackageName());
		arraylistType.add(pic_index);arraylistTypeString.add("icon");
		pic_index = pActivity.getResources().getIdentifier("type_combat", "drawable", pActivity.getPackageName());
		arraylistType.add(pic_index);arraylistTypeString.add("type_combat");
		pic_index = pActivity.getResources().getIdentifier("type_blast", "drawable", pActivity.getPackageName());
		arraylistType.add(pic_index);arraylistTypeString.add("type_blast");
		pic_index = pActivity.getResources().getIdentifier("type_speed", "drawable", pActivity.getPackageName());
		arraylistType.add(pic_index);arraylistTypeString.add("type_speed");
		pic_index = pActivity.getResources().getIdentifier("type_universal", "drawable", pActivity.getPackageName());
		arraylistType.add(pic_index);arraylistTypeString.add("type_universal");

		ArrayAdapter<String> adapterGrade = new ArrayAdapter<String>(pActivity, android.R.layout.simple_spinner_item, arraylistGrade);

		adapterGrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// One listener serves both spinners and tells them apart by view id. Either change updates
		// only its own filter field before the shared refresh.
		AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View selectedView, int position, long id)
			{
				if (parentView.getId() == R.id.spinGrade)
				{
					pActivity._DBAccess.grade_set = Integer.parseInt(arraylistGradeString.get(position));
				}
				if (parentView.getId() == R.id.spinType)
				{
					pActivity._DBAccess.type_set = arraylistTypeString.get(position);
				}
				// Runs after either spinner changes, so the list reflects both filters together
				// with any search text still in the box.
				RefreshAdapter();
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		};

		spGrade = (Spinner) view.findViewById(R.id.spinGrade);
		spGrade.setAdapter(adapterGrade);
		spGrade.setOnItemSelectedListener(onItemSelectedListener);

		spType = (Spinner) view.findViewById(R.id.spinType);
		spType.setAdapter(new ImageSpinnerAdapter(pActivity ,R.layout.spinner_image, arraylistType));
		spType.setOnItemSelectedListener(onItemSelectedListener);

		// filter user search text
		_EditText.addTextChangedListener(new TextWatcher()
		{
			// when the text in the edittext field changes, do searching
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// When Search returns true, or the box is empty, the full Adapter is shown and
				// _DataSource_temp is emptied. When it returns false, the filtered Adapter_temp is
				// refreshed and shown.
				if(s.length() != 0)
				{
					boolean isEmpty = pActivity._DBAccess.Search(_EditText.getText().toString());

					if(!isEmpty)
					{
						pActivity._DBAccess.Adapter_temp.notifyDataSetChanged();
						_ListView.setAdapter(pActivity._DBAccess.Adapter_temp);
					}
					else
					{
						// Clearing keeps onItemClick indexing _DataSource, which matches the full
						// list now on screen.
						pActivity._DBAccess._DataSource_temp.clear();
						_ListView.setAdapter(pActivity._DBAccess.Adapter);
					}
				}
				else
				{
					pActivity._DBAccess._DataSource_temp.clear();
					_ListView.setAdapter(pActivity._DBAccess.Adapter);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void afterTextChanged(Editable s)
			{
			}
		});

		// when user click a list item
		_ListView.setOnItemClickListener(new ListViewItemClickListener());

		return view;
	}

	/**
	 * Draws each hero-type entry as an icon, for both the closed spinner and its drop-down. It
	 * reads arraylistType from the fragment, the same list passed to the constructor. A new row is
	 * inflated on every call and convertView is not reused.
	 */
	public class ImageSpinnerAdapter extends ArrayAdapter<Integer>
	{
		public ImageSpinnerAdapter(Context context, int textViewResourceId, List<Integer> objects)
		{
			super(context, textViewResourceId, objects);
		}


		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = pActivity.getLayoutInflater();

			View row = inflater.inflate(R.layout.spinner_image, parent, false);

			ImageView icon=(ImageView)row.findViewById(R.id.spinnerImage);

			// Decodes the drawable at this position through Util.decodeSampledBitmapFromResource,
			// passing 30 by 30 as the size.
			icon.setImageBitmap(Util.decodeSampledBitmapFromResource(pActivity.getResources(), arraylistType.get(position), 30, 30));

			return row;
		}
	}

	// list item click listener class
	private class ListViewItemClickListener implements AdapterView.OnItemClickListener
	{
		/**
		 * The row position indexes whichever list is on screen: _DataSource_temp when it holds
		 * search results, otherwise _DataSource. Example: if a search shows 3 matches, tapping row
		 * 1 sends the fields of _DataSource_temp.get(1).
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowContent)
		{
			Intent intent = new Intent(view.getContext(), HeroActivity.class);

			ArrayList<DBAccess.Hero> _DataSource;

			if (pActivity._DBAccess._DataSource_temp.isEmpty())
				_DataSource = pActivity._DBAccess._DataSource;
			else
				_DataSource = pActivity._DBAccess._DataSource_temp;

			intent.putExtra(FragmentHero.ID,_DataSource.get(position).id);
			intent.putExtra(FragmentHero.NAME,_DataSource.get(position).name);
			intent.putExtra(FragmentHero.HEROTYPE,_DataSource.get(position).category);
			intent.putExtra(FragmentHero.STAR,_DataSource.get(position).star);
			intent.putExtra(FragmentHero.PHOTO,_DataSource.get(position).photo);
			intent.putExtra(FragmentHero.SKILL_1,_DataSource.get(position).skill_1);
			intent.putExtra(FragmentHero.SKILL_2,_DataSource.get(position).skill_2);
			intent.putExtra(FragmentHero.SKILL_3,_DataSource.get(position).skill_3);
			intent.putExtra(FragmentHero.SKILL_4,_DataSource.get(position).skill_4);
			intent.putExtra(FragmentHero.SKILL_P,_DataSource.get(position).skill_p);
			intent.putExtra(FragmentHero.SKILL_L,_DataSource.get(position).skill_l);

			startActivity(intent);
		}
	}

	/**
	 * Puts an adapter on the list from outside. _ListView is null until onCreateView has run.
	 */
	public void setAdapter(DBAccess.heroAdapter adapter)
	{
		_ListView.setAdapter(adapter);
	}

	/**
	 * Refresh reloads the data under the current grade_set and type_set. The search text is then
	 * reapplied, so changing a filter keeps the active search. The branching matches
	 * onTextChanged, including the clearing of _DataSource_temp that onItemClick depends on.
	 */
	public void RefreshAdapter()
	{
		pActivity._DBAccess.Refresh();

		// when the edittext field holds search text, do searching
		if(_EditText.getText().length()!=0)
		{
			boolean isEmpty = pActivity._DBAccess.Search(_EditText.getText().toString());

			if(!isEmpty)
			{
				pActivity._DBAccess.Adapter_temp.notifyDataSetChanged();
				_ListView.setAdapter(pActivity._DBAccess.Adapter_temp);
			}
			else
			{
				pActivity._DBAccess._DataSource_temp.clear();
				_ListView.setAdapter(pActivity._DBAccess.Adapter);
			}
		}
		else
		{
			pActivity._DBAccess._DataSource_temp.clear();
			_ListView.setAdapter(pActivity._DBAccess.Adapter);
		}
	}
}
