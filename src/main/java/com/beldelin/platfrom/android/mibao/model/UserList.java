/*
 * An ordered set of users keyed by uid with at most one default flag kept current on insert.
 * Parsing adds each array element through addUser, so duplicate uids collapse to the last one.
 * When several are marked default, the last default added stays default.
 */
package com.beldelin.platfrom.android.mibao.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

public class UserList extends BaseResponse
{
	private List<User> users = new ArrayList<User>();

	/**
	 * Replaces every entry with the same uid, or appends if none matches. A default user clears
	 * the flag on all other entries. Example: [A uid 1 default, B uid 2] plus C uid 2 default
	 * gives [A not default, C].
	 */
	public void addUser(User user)
	{
		if (users.size() == 0)
		{
			users.add(user);
		}
		else
		{
			boolean replaced = false;
			for (int i = 0; i < users.size(); i++)
			{
				if (user.getUid().equals((users.get(i)).getUid()))
				{
					users.set(i, user);
					replaced = true;
				}
				else if (user.isDefaultAccount())
					{
						(users.get(i)).setDefaultAccount(false);
					}
			}
			if (!replaced) {
				users.add(user);
			}
		}
	}

	@Override
	public void parseFromJson(String in)
	{
		super.parseFromJson(in);
		try
		{
			if (!getData().equals(""))
			{
				JSONArray array = NetUtil.parseJsonArray(getData());
				for (int i = 0; i < array.length(); i++)
				{
					// Elements must be JSON objects; a non-object throws and ends the loop,
					// keeping users added so far.
					User u = new User(array.getJSONObject(i).toString());
					addUser(u);
				}
			}
		}
		catch (JSONException e)
		{
			NetUtil.log("Parse Json error:", e.getMessage());
		}
	}

	/**
	 * Scans in order and removes users whose mobile is empty until it meets the first default,
	 * which it returns. Empty-mobile users after that point stay. Without a default it returns the
	 * first remaining user, or null if none. The result is always marked default.
	 */
	public User pickDefaultUser()
	{
		User result = null;
		for (int i = 0; i < users.size(); i++)
		{
			if ((users.get(i)).getMobile().equals(""))
			{
				users.remove(i);
				// Steps back so the element shifted into slot i is checked next.
				i--;
			}
			else if ((users.get(i)).isDefaultAccount())
			{
				result = users.get(i);
				break;
			}
		}

		if ((result == null) && (users.size() > 0)) {
			result = users.get(0);
		}

		if (result != null) {
			if (!result.isDefaultAccount())
				result.setDefaultAccount(true);
		}
		return result;
	}

	public List<User> getUsers()
	{
		return this.users;
	}

	/**
	 * Removes every entry whose uid matches, not just the first.
	 */
	public void removeUser(String uid) {
		List<User> removeUsers = new ArrayList<User>();
		for (int i = 0; i < users.size(); i++) {
			if ((users.get(i)).getUid().equals(uid)) {
				removeUsers.add(users.get(i));
			}
		}
		users.removeAll(removeUsers);
	}

}
