/*
 * Saves a LinkedList of Push objects as a Gson JSON string under a caller-chosen key in one named
 * SharedPreferences file, and reads it back. clearRedPoint builds on getDataList to check whether
 * any stored item still has drag 0.
 */
package com.example.administrator.lianpi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.administrator.lianpi.bean.Push;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * 对象或者List数据保存类
 *
 */
public class ListDataSave {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;


	public ListDataSave(Context mContext, String preferenceName) {

		preferences = mContext.getSharedPreferences(preferenceName,
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public void setDataList(String tag, LinkedList<Push> datalist) {


		// A null or empty list stores "" instead of removing the key, and Gson parses "" back as
		// null rather than as an empty list.
		String strJson = "";
		if (null != datalist && datalist.size() > 0) {


			Gson gson = new Gson();
			strJson = gson.toJson(datalist);

		}
		editor.putString(tag, strJson);
		editor.commit();

	}
	/**
	 * True when no item has drag 0, including a null or empty list; for example, drags 1,0,1 give
	 * false.
	 */
	public boolean clearRedPoint(String tag) {
		boolean isLast =true;
		LinkedList<Push> list=getDataList(tag);
		if(list!=null) {
			for(Push push:list) {
				if(push.getDrag()==0) {
					isLast=false;
					break;
				}
			}
		}
		return isLast;
	}
	public LinkedList<Push> getDataList(String tag) {
		
		
		LinkedList<Push> datalist=new LinkedList<Push>();
		String strJson = preferences.getString(tag, null);
		Log.e("ListDataSave","strJson+++++++++++++++"+strJson);
		if (null == strJson) {
			return datalist;
		}
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, new TypeToken<LinkedList<Push>>() {
		}.getType());
		
		return datalist;
		
		
	}

	
	

}
