/*
 * Loads one hero's stats and skills from the local SQLite file marvel.db and shows them on a
 * HeroActivity: stats become rows of the lvTable layout, and skills go through SkillAdapter into
 * skillListView. The constructor opens the database only if the file already exists, then binds
 * the adapter. Refresh loads level-40 stats and the skill list and sizes the list. RefreshSkill
 * rebuilds _DataSource on every call and always ends it with a placeholder row, skill 7. UrlThread
 * fetches a web page into a static cache in the background and then signals a Handler.
 */
package com.selviza.marvelfuturefight;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SkillDBAccess {
	Integer cursor_index = null;
	
	LayoutInflater mInflater = null;
	public TableLayout t_stat = null;
	public TableLayout t_wiki = null;
	
	public HeroActivity _Activity = null;
	private SQLiteDatabase _DB = null;
	private StatsCell _StatsContent = null;
	
	public SkillAdapter Adapter = null;
	public ArrayList<Skill> _DataSource = new ArrayList<Skill>();
	public ArrayList<DBAccess.Hero> _DataSource_Hero = new ArrayList<DBAccess.Hero>();
	public ArrayList<Wiki> _DataSource_Wiki = new ArrayList<Wiki>();
	
	public ListView _SkillListView = null;
	public ListView _HeroListView = null;
	
	private String full_name = "";
	private String given_name = "";
	private TextView endLine;
	
	/**
	 * One stat row; the fields follow columns 0 to 6 of the stat table in order.
	 */
	public class Stats
	{
		int id;
		int grade;
		int lv;
		int atk;
		int ph_def;
		int e_def;
		int hp;
	}
	
	/**
	 * One skill row. Column 1 of the skill table is not read; the fields take columns 0 and 2 to
	 * 7.
	 */
	public class Skill
	{
		int id;
		int skill_id;
		String type;
		String name;
		String desc;
		String cooldown;
		
		/**
		 * Indexed by skill_id - 1, not by list row: skills 1 to 6 (skill_1 to skill_4, skill_p,
		 * skill_l) fill slots 0 to 5, and the trailing placeholder, skill 7, fills all seven.
		 */
		String[] skill_pic = new String[7];
		
		/**
		 * Per-level multiplier; when above 0, the adapter replaces "[x]" in desc with this times
		 * the activity's master value.
		 */
		Float master_base;
	}
	
	public class Wiki
	{
		Integer wiki_id;
		String category;
		String name;
		
		String desc;
	}
	
	public class SkillAdapter extends ArrayAdapter<Skill> {
		Context context; 
		List<Skill> list;
		public SkillAdapter(Context context, int textViewResourceId, List<Skill> list) {
			super(context, textViewResourceId, list);
			this.context = context;
			this.list = list;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
		
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.skill, parent, false);
			}
			
			Skill s = getItem(position);
			ImageView iv = (ImageView) v.findViewById(R.id.skillImage);
			TextView tv_name = (TextView) v.findViewById(R.id.skillName);
			TextView tv_type = (TextView) v.findViewById(R.id.skillType);
			TextView tv_cooldownText = (TextView) v.findViewById(R.id.skillCooldownText);
			TextView tv_cooldown = (TextView) v.findViewById(R.id.skillCooldown);
			TextView tv_desc = (TextView) v.findViewById(R.id.skillDesc);
			
			// Picks the picture name by skill_id, not by row, and resolves it as a drawable name
			// in this package; getIdentifier returns 0 when no such drawable exists, as with "-".
			int pic_index = _Activity.getResources().getIdentifier(s.skill_pic[s.skill_id - 1], "drawable", _Activity.getPackageName() );
			
		    // The else branch clears the image so a recycled row does not keep the previous
		    // skill's picture.
		    if(pic_index > 0)
	        {	        
	      	  iv.setImageBitmap(Util.decodeSampledBitmapFromResource(_Activity.getResources(), pic_index, 45, 45));
	        }
		    else
		      iv.setImageDrawable(null);
		    
		    skill_index++;
		    if(skill_index > 5)
		    	skill_index = 0;
		    
			// Types containing this marker text get a green name; all others are blue.
			if(s.type.contains("패시브"))
			 tv_name.setTextColor(Color.parseColor("#22B14C"));
			else
			 tv_name.setTextColor(Color.parseColor("#00A2E8"));
			
			tv_name.setText(s.name);	
			tv_type.setText(s.type + ":\t");
			// "-" means no cooldown, so the cooldown labels are left empty.
			if(!s.cooldown.equals("-"))
			{
				tv_cooldownText.setText(_Activity.getString(R.string.cooldown));
				tv_cooldown.setText(s.cooldown + " " + _Activity.getString(R.string.sec));
			}
			else
			{
				tv_cooldownText.setText("");
				tv_cooldown.setText("");
			}
			// Example: master_base 1.5 with master 2 gives 3.0, a whole number, so "[x]" becomes
			// "3"; with master 3 it gives 4.5 and becomes "4.5". The result is written back into
			// s.desc, so later draws of the same item keep the first number until RefreshSkill
			// builds fresh items.
			if(s.master_base > 0)
			{
				Float num = s.master_base * _Activity.master;
				
				if(num % 0.1 != 0)
				{
					num += 0.0f;
				}
				
				if(num % 1.0f == 0)
				{
					int num_int = (int) (num/1.0f);
					s.desc = s.desc.replace("[x]", Integer.valueOf(num_int).toString());
				}
				else
				{
					s.desc = s.desc.replace("[x]", num.toString());
				}
			}
			tv_desc.setText(s.desc);
			return v;
		}
	}
	
	private static Integer skill_index = 0;
	
	/**
	 * Must be created after the activity's layout is set, since it looks up line_end and
	 * skillListView there.
	 */
	public SkillDBAccess(HeroActivity AActivity)
	{
		_Activity = AActivity;
		mInflater = (LayoutInflater)AActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		endLine = (TextView)_Activity.findViewById(R.id.line_end);
		cursor_index = 19;
		boolean bResult;
		String filePath;
		// marvel.db is looked up in the app's database folder; the file must already be there.
		filePath = _Activity.getDatabasePath("marvel.db").getParent() + "/";
		Log.i("Skill Path", "Skill Path: " + filePath);
		bResult = isCheckDB(filePath + "marvel.db");
	
		// When the file is missing, openOrCreateDatabase is not called and _DB stays null.
		if(bResult)
		{
			_DB = _Activity.openOrCreateDatabase("marvel.db",
					Context.MODE_PRIVATE, null);
		}
		
		Adapter = new SkillAdapter(_Activity, R.layout.skill, _DataSource);
		_SkillListView = (ListView)_Activity.findViewById(R.id.skillListView);
		_SkillListView.setAdapter(Adapter);
	}
	
	/**
	 * Always loads level 40 and skill value 1, whatever master holds.
	 */
	public void Refresh()
	{
		RefreshStats(_Activity.id, 40);
		RefreshSkill(_Activity.id, 1);
		
		// set list view height
		Util.setListViewHeightBasedOnChildren(_SkillListView, _DataSource.size() - 1, 165);
	}
	
	public void RefreshStats(String id, Integer lv)
	{
		// lv is written into the SQL as integer text, while the hero id is bound as a parameter.
		Cursor _Cursor = _DB.rawQuery("Select * from stat where hero_id = ? AND lv = "
					+ lv.toString() + " ORDER BY lv", new String[] { id.toString() });
		
		t_stat = (TableLayout)_Activity.findViewById(R.id.lvTable);
		// Old rows are removed first, so repeated calls replace the table instead of adding to it;
		// no matching rows leave it empty.
		t_stat.removeAllViews();
		
		if(_Cursor.moveToFirst())
		{
			Stats _Item = new Stats();
			Stats _Item_prev = null;
			
			do
			{
				_Item.id = _Cursor.getInt(0);
				_Item.grade = _Cursor.getInt(1);
				_Item.lv = _Cursor.getInt(2);
				_Item.atk = _Cursor.getInt(3);
				_Item.ph_def = _Cursor.getInt(4);
				_Item.e_def = _Cursor.getInt(5);
				_Item.hp = _Cursor.getInt(6);
				
				// Each StatsCell gets the current row and the previous one; the first row is
				// passed as both.
				if(_Item_prev == null)
					_StatsContent = new StatsCell(_Activity, _Item, _Item);
				else
					_StatsContent = new StatsCell(_Activity, _Item, _Item_prev);
				
				TableRow tr = new TableRow(_Activity);
				tr.addView(_StatsContent);
				t_stat.addView(tr, new TableLayout.LayoutParams(
						 TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
				
				_Item_prev = _Item;
				// A new object each pass keeps _Item_prev from being overwritten by the next row.
				_Item = new Stats();
			} while (_Cursor.moveToNext());
		}
		
		_Cursor.close();
	}
	
	public void RefreshSkill(String id, Integer master)
	{
		// The skill table's name comes from a string resource, not a constant.
		String table = _Activity.getString(R.string.table_skill);
		Cursor _Cursor = _DB.rawQuery("Select * from " + table + " where hero_id = ?",
					new String[] { id.toString() });
		
		// Cleared first, so each call rebuilds the list from scratch.
		_DataSource.clear();
		if(_Cursor.moveToFirst())
		{
			do
			{
				Skill _Item = new Skill();
				_Item.id = _Cursor.getInt(0);
				_Item.skill_id = _Cursor.getInt(2);
				_Item.type = _Cursor.getString(3).toString();
				_Item.name = _Cursor.getString(4).toString();
				_Item.desc = _Cursor.getString(5).toString();
				_Item.cooldown = _Cursor.getString(6).toString();
				_Item.master_base = _Cursor.getFloat(7);
				
				// Every row gets the same six picture names from the activity; getView picks one
				// by skill_id.
				_Item.skill_pic[0] = _Activity.skill_1;
				_Item.skill_pic[1] = _Activity.skill_2;
				_Item.skill_pic[2] = _Activity.skill_3;
				_Item.skill_pic[3] = _Activity.skill_4;
				_Item.skill_pic[4] = _Activity.skill_p;
				_Item.skill_pic[5] = _Activity.skill_l;
				
				// Rows named "-" are read but left out of the list.
				if(!_Item.name.equals("-"))
				_DataSource.add(_Item);
			} while (_Cursor.moveToNext());
		}
			
		_Cursor.close();
		
		// A placeholder row, skill 7, is always added last; all its fields and picture names are
		// "-", so it draws with no image and no cooldown.
		Skill _Item = new Skill();
		_Item.id = 0;
		_Item.skill_id = 7;
		_Item.type = "-";
		_Item.name = "-";
		_Item.desc = "-";
		_Item.cooldown = "-";
		_Item.master_base = 0f;
		
		_Item.skill_pic[0] = "-";
		_Item.skill_pic[1] = "-";
		_Item.skill_pic[2] = "-";
		_Item.skill_pic[3] = "-";
		_Item.skill_pic[4] = "-";
		_Item.skill_pic[5] = "-";
		_Item.skill_pic[6] = "-";
		
		_DataSource.add(_Item);
		
		// Tells the ListView to redraw from the rebuilt _DataSource.
		Adapter.notifyDataSetChanged();
	}
	
	/**
	 * Reports only whether a file exists at the path; it does not open or check it.
	 */
	public boolean isCheckDB(String filePath){
	  
		    File f = new File(filePath);
		    return  f.exists();
		          	         
		}  
	
	/** Closes marvel.db; HeroActivity calls it when the screen is destroyed. */
	public void close()
	{
		_DB.close();
	}
	
	public void readWiki(){
	}
	
	/**
	 * Static cache of the downloaded page, shared by all instances; empty means not fetched yet.
	 */
	private static String html = "";
	
	class UrlThread extends Thread {
        Handler mHandler;

        /**
         * The handler receives the message sent when the page is ready.
         */
        public UrlThread(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void run() {
            super.run();
            try {
            	
            Log.i("Wiki", "THREAD START");
			
                // Downloads only while the cache is empty; otherwise the cached page is reused and
                // the message is sent at once.
                if(html.isEmpty())
                {
					html = "";
			        HttpParams httpParameters = new BasicHttpParams();
			        // Set the timeout in milliseconds until a connection is established.
			        int timeoutConnection = 5000;
			        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			        // Set the default socket timeout (SO_TIMEOUT)
			        // in milliseconds which is the timeout for waiting for data.
			        int timeoutSocket = 5000;
			        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			        HttpClient client = new DefaultHttpClient(httpParameters);
					
					try {
					HttpGet request = new HttpGet("http://mirror.enha.kr/wiki/%EC%84%B8%EB%B8%90%EB%82%98%EC%9D%B4%EC%B8%A0/%EC%98%81%EC%9B%85%20%EB%8F%84%EA%B0%90/6%EC%84%B1");
					HttpResponse response = client.execute(request);
					InputStream in = response.getEntity().getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					StringBuilder str = new StringBuilder();
		            String line = null;
		            // Lines are joined with no separator, so the stored page has no line breaks.
		            while ((line = reader.readLine()) != null) {
		            	str.append(line);
		            }
		            in.close();
		            html = str.toString();
					} finally {
						// Closes the connection and its stream, also when the read fails.
						client.getConnectionManager().shutdown();
					}
		        }
		        
                // Sent with what and arg1 both 0, whether the page was just fetched or already
                // cached; after an IOException no message is sent.
                Message msg = Message.obtain();
                msg.what = 0;
                msg.arg1 = 0;
                mHandler.sendMessage(msg);
            
        Log.i("Wiki", "THREAD END");
            
            } catch (IOException e) {
                Log.e("Wiki", "Could not get HTML: "+e.getMessage());
            }
        }
    }
}
