/*
 * Stores the chat contacts as one JSON string under one key. save writes the whole list, load
 * parses it back into UserHx objects, and clear removes the key. Every call fetches the
 * preferences again through prefs().
 */
package com.welleno.cosplayapp.hxutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.welleno.cosplayapp.hxutil.domain.UserHx;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chat contact list on the device, as JSON in the "hx_contacts" preferences, so it is
 * there again after a restart.
 */
public class ContactsSaver {

	private static final String PREFS = "hx_contacts";
	private static final String KEY_CONTACTS = "contacts";

	private final Context context;

	public ContactsSaver(Context context) {
		this.context = context;
	}

	/** Replaces the stored list with {@code contacts} (null stores an empty list). */
	public void save(List<UserHx> contacts) {
		List<UserHx> list = contacts == null ? new ArrayList<UserHx>() : contacts;
		// commit writes synchronously, so the list is stored by the time save returns.
		prefs().edit().putString(KEY_CONTACTS, JSON.toJSONString(list)).commit();
	}

	/** The stored list, empty when nothing is stored or the stored text cannot be read. */
	public List<UserHx> load() {
		String json = prefs().getString(KEY_CONTACTS, null);
		// A missing value and an empty one both mean no list.
		if (json == null || json.length() == 0) {
			return new ArrayList<UserHx>();
		}
		// Any failure while parsing is logged and becomes an empty list, so load never returns
		// null.
		try {
			List<UserHx> list = JSON.parseArray(json, UserHx.class);
			return list == null ? new ArrayList<UserHx>() : list;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<UserHx>();
		}
	}

	public void clear() {
		prefs().edit().remove(KEY_CONTACTS).commit();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
