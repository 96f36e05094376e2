/*
 * Reads the device's contacts through the contacts content provider in two ways. The first builds
 * a JSON array of contacts that are new or changed, by comparing each contact's highest
 * raw-contact version against a map kept in shared preferences. The second builds a list of
 * Contact records. That list can be cached as a Java-serialized "contactList.obj" in the app's
 * files directory, where it is written, read back and deleted by synchronized static methods that
 * share the class lock, so these file operations do not interleave within the process.
 */
package com.valbetor.find.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.valbetor.common.utils.SharePreferencesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactHelper {

	private static final String DEBUG_TAG = "ContactHelper";
	
	/**
	 * 删除序列化好友列表
	 * @param context
	 */
	public synchronized static void deleteSerializableList(Context context)
	{
		File file = new File(context.getFilesDir().getAbsolutePath(), "contactList.obj");
		if (file.exists() && file.isFile())
		{
			// The result of delete is ignored, so a failed delete leaves the old cache in place
			// without notice.
			file.delete();
		}
	}
	
	/**
	 * 联系人的状态
	 */
    public static enum ModifyType
    {
        /**
         * The stored ints are 0 for INSERT and 1 for DELETE, matching the "t" codes used in the
         * JSON built below.
         */
        INSERT(0),
        DELETE(1);

        private int value = -1;

        private ModifyType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }
    }
    
	/**
	 * 按照一定的格式封装成json串
	 */
	@Deprecated
	public static JSONArray getContacts(Context cxt, boolean bAll)
	{
		// 格式: {"n": 姓名, "ps": [电话号码...], "t": 0:新增 1:删除 2:更新}
		// 与sp中保存的联系人版本号比对，确定每个联系人的状态
		Map<String, String> mContactVersionMap = null;
		// When bAll is true this stays 0 for every contact. Otherwise it is set per contact only
		// when a raw-contact version is found.
		int type = -1;//0:添加;1:删除;2:更新;-1:不需要上传
		
		if(bAll)
		{
			// With bAll, the saved map is ignored and rebuilt from scratch, so it ends up holding
			// only the contacts present now.
			mContactVersionMap = null;
			type = 0;
		}
		else
		{
			// The unchecked cast relies on the same key having been written as a Map of contact id
			// to version string by the save at the end of this method.
			mContactVersionMap = (Map<String, String>) SharePreferencesUtils.readObject(cxt, "sp_data", "contact_map");
		}
		if(mContactVersionMap == null)
		{
			mContactVersionMap = new HashMap<String, String>();
		}
		JSONArray arrContacts = new JSONArray();
		ContentResolver cr = cxt.getContentResolver();
		Cursor cur = cr.query
		(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC");
		String strId = "";
		Cursor phones = null; //联系人电话号码的游标;  
		Cursor raw = null;//保存联系人版本号游标
        // A null cursor returns an empty array before the saved map is touched, so the stored
        // versions stay as they were.
        if (cur == null){
            return arrContacts;
        }
        if(cur.moveToFirst())
		{
			int idColumn = cur.getColumnIndex(ContactsContract.Contacts._ID);  
		    int displayNameColumn = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);  
			do {
				JSONObject objContact = null;
				JSONArray arrPhones = null;
				try{
					objContact = new JSONObject();
					arrPhones = new JSONArray();
					strId = cur.getString(idColumn);//获取联系人id;
					String maxVersion = null;
					//获取版本号
					raw = cr.query(ContactsContract.RawContacts.CONTENT_URI, null, ContactsContract.RawContacts.CONTACT_ID + " =  ?", new String[]{strId}, null);  
					while (raw != null && raw.moveToNext()) {  
					    // 取联系人的版本号  
					    String version = raw.getString(raw.getColumnIndex(ContactsContract.RawContacts.VERSION));
					    // Versions are compared as ints, not as strings. A non-numeric value would
					    // throw NumberFormatException, which the JSONException catch does not
					    // handle.
					    if(maxVersion == null || Integer.parseInt(version) > Integer.parseInt(maxVersion))
					    {
					    	maxVersion = version;
					    }
					}
					if(maxVersion != null)
					{
					    if(!bAll)
					    {
						    if(!mContactVersionMap.containsKey(strId))
						    {
						    	type = 0;
						    }
						    else
						    {
						    	// Continuing the example, a stored "5" against maxVersion "7"
						    	// marks the contact as updated (2). A stored "7" gives -1, and the
						    	// contact is left out of the result.
						    	if(Integer.parseInt(maxVersion) > Integer.parseInt(mContactVersionMap.get(strId)))
						    	{
						    		type = 2;
						    	}
							    else
							    {
							    	type = -1;
							    }
						    }
					    }
					    // The map is updated even for contacts that are skipped, so the next call
					    // compares against the newest version seen.
					    mContactVersionMap.put(strId, maxVersion);
					}
					if(raw != null)
					{
						raw.close();
						raw = null;
					}
					String strDisplayName = "";
					strDisplayName = cur.getString(displayNameColumn);
					objContact.put("n", strDisplayName);
					int bHasPhone = cur.getInt
					(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					if (bHasPhone > 0) {
						//取联系人的电话号码（可能存在多个号码） 
						phones = cr.query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
								null, 
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + strId, 
								null, 
								null);
						if(phones != null)
						{
							if(phones.moveToFirst())
							{
								do {
									int phoneId = phones.getInt(phones.getColumnIndex(
											ContactsContract.CommonDataKinds.Phone._ID));
									String strPhoneNumber = phones.getString(phones.getColumnIndex(
											ContactsContract.CommonDataKinds.Phone.NUMBER));
									if(TextUtils.isEmpty(strPhoneNumber)){
										// Inside the do-while, continue jumps to
										// phones.moveToNext(), so empty numbers are dropped
										// without ending the loop.
										continue;
									}
									// Only hyphens are removed. For example, "555-1234" becomes
									// "5551234", while spaces and brackets remain.
									strPhoneNumber = strPhoneNumber.replaceAll("-", "");
									arrPhones.put(strPhoneNumber);
								} while (phones.moveToNext());
							}
						}
					}
					if(phones != null)
					{
						phones.close();
						phones = null;
					}
					objContact.put("ps", arrPhones);
					objContact.put("t", type);
					if(type == -1)
					{
						// This continue goes to cur.moveToNext() after the finally block runs, so
						// unchanged contacts are built but not added.
						continue;
					}
					arrContacts.put(objContact);
				}catch (JSONException e) {
					e.printStackTrace();
				}finally {
					if(phones != null)
					{
						phones.close();
						phones = null;
					}
					if(raw != null)
					{
						raw.close();
						raw = null;
					}
				}
			} while (cur.moveToNext());
		}
		if(cur != null)
		{
			cur.close();
		}
		// The map, now holding the latest versions, is written back even when the array is empty.
		// The next non-bAll call therefore reports only changes made after this one.
		SharePreferencesUtils.saveObject(cxt, "sp_data", "contact_map",  mContactVersionMap);
		
        return arrContacts;
	}
	
	public static boolean isContactFileExists(Context cxt)
	{
		File file = new File(cxt.getFilesDir().getAbsolutePath(), "contactList.obj");
		return (file.exists());
	}
	
	/**
	 * Returns null when the file is missing, and also when opening or deserializing it fails,
	 * because recordList stays null in that case. Callers cannot tell these cases apart.
	 */
	@SuppressWarnings("unchecked")
	public synchronized static ArrayList<Contact> readSerializableList(Context context) {  
		File file = new File(context.getFilesDir().getAbsolutePath(), "contactList.obj");
		ObjectInputStream objInputStream = null;
		FileInputStream fis = null;
		ArrayList<Contact> recordList = null;
		try {
			if (!file.exists()) {
				return null;
			}
			fis = new FileInputStream(file);
			objInputStream = new ObjectInputStream(fis);
			recordList = (ArrayList<Contact>) objInputStream.readObject();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (objInputStream != null) {
				try {
					objInputStream.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return recordList;
	}

	public synchronized static void writeSerializableList(Context context,
			ArrayList<Contact> listArrayList)
	{
		// A null list is ignored, so the existing file is neither overwritten nor deleted.
		if (listArrayList == null)
		{
			return;
		}
		ObjectOutputStream objOutput = null;
		FileOutputStream fos = null;
		try
		{
			File file = new File(context.getFilesDir().getAbsolutePath(),
					"contactList.obj");
			// FileOutputStream truncates any existing file, so each call replaces the whole cached
			// list.
			fos = new FileOutputStream(file);
			objOutput = new ObjectOutputStream(fos);
			objOutput.writeObject(listArrayList);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (objOutput != null)
			{
				try
				{
					objOutput.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 得到所有的手机联系人的数据
	 * @param context
	 * @return
	 */
	public synchronized static ArrayList<Contact> getContacts(Context context)
	{
		// Only contacts whose HAS_PHONE_NUMBER is greater than 0 end up in this list. Numbers are
		// kept as stored, with no hyphen stripping or empty-string filtering.
		ArrayList<Contact> listContacts = new ArrayList<>();
        Cursor phones = null; //联系人电话号码的游标;
	    Cursor contacts = null;
	    try
		{
	    	ContentResolver cr = context.getContentResolver();
	        contacts = cr.query
	        		(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC");
	        while (contacts != null && contacts.moveToNext())
	        {
	            //get's id of contacts
	            String id = contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts._ID));
	            //to get the contact’s phone number
	            int bHasPhone = contacts.getInt
	            		(contacts.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
	            if (bHasPhone > 0)
	            {
	                phones = cr.query
	                		(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
	                		 ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
	                try
					{
	                	Contact contact = new Contact();
	                	String name = contacts.getString(contacts
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						contact.setId(id);
						contact.setDisplayName(name);
			            while (phones != null && phones.moveToNext())
			            {
			                String phoneNum = phones.getString(phones.getColumnIndex
			    					(ContactsContract.CommonDataKinds.Phone.NUMBER));
			                contact.addPhoneNum(phoneNum);
			            }
			            // If reading a name or number throws, the catch below skips this contact
			            // and the outer loop goes on with the next one.
			            listContacts.add(contact);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						// The phones cursor is closed per contact, so each iteration opens and
						// releases its own query.
						if (phones != null)
						{
							phones.close();
						}
					}
	            }
	        }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (contacts != null)
			{
				contacts.close();
			}
		}
        return listContacts;
	}

	/**
	 * 封装一个联系人类
	 */
	public static class Contact implements Serializable
	{
		private String id = "";
		private String displayName = "";
		private ArrayList<String> phoneNumList = new ArrayList<>();
		/**
		 * New contacts default to INSERT unless the caller passes or sets another type.
		 */
		private ModifyType modifyType = ModifyType.INSERT;
		
		/**
		 * Equality uses only the display name and the phone numbers in order. The id and
		 * modifyType are ignored. A contact with a null name equals only itself.
		 */
		@Override
		public boolean equals(Object obj)
		{
			/*
			 * 如果是自身对象，则相等
			 */
			if (this == obj)
			{
				return true;
			}
			if (obj == null || Contact.class != obj.getClass())
			{
				return false;
			}
			final Contact contact = (Contact) obj;
			if (this.displayName == null || !this.displayName.equals(contact.displayName))
			{
				return false;
			}
			// Sizes are checked first, so the index loop below compares lists of the same length.
			if (this.phoneNumList.size() != contact.phoneNumList.size())
			{
				return false;
			}
			//按顺序逐个比较联系方式
			for (int i = 0; i < this.phoneNumList.size() && i < contact.phoneNumList.size(); i++)
			{
				if (!this.phoneNumList.get(i).equals(contact.phoneNumList.get(i)))
				{
					return false;
				}
			}
			return true;
		}
		public Contact()
		{
		}
		public Contact(String id, String displayName, String photoPath,
				ModifyType modifyType, String... phoneNums)
		{
			super();
			this.id = id;
			this.displayName = displayName;
			this.modifyType = modifyType;
			for (String number : phoneNums)
			{
				this.phoneNumList.add(number);
			}
		}
		public String getDisplayName()
		{
			return displayName;
		}
		public String getId()
		{
			return id;
		}
		public ModifyType getModifyType()
		{
			return modifyType;
		}
		public List<String> getPhoneNumList()
		{
			// ArrayList.clone is a shallow copy, so callers can change the returned list without
			// changing this contact's numbers.
			return (List<String>) phoneNumList.clone();
		}
		public int getPhoneNumSize()
		{
			return this.phoneNumList.size();
		}
		@Override
		public int hashCode()
		{
			// With a null name this keeps the identity hash. That matches equals, because a
			// null-name contact equals only itself.
			int hashCode = super.hashCode();
			if (this.displayName != null)
			{
				hashCode = this.displayName.hashCode();
				int hashCodeSum = 0;
				if (this.phoneNumList != null)
				{
					for (String phoneNum : phoneNumList)
					{
						// Summing the phone hashes ignores order. Equal contacts, which have the
						// same numbers in the same order, still get equal hashes.
						hashCodeSum += phoneNum.hashCode();
					}
				}
				hashCode = hashCode * 31 + hashCodeSum;
			}
			return hashCode;
		}
		public void addPhoneNum(String phoneNum)
		{
			this.phoneNumList.add(phoneNum);
		}
		public void removePhoneNum(String phoneNum)
		{
			// Removes only the first entry equal to the given string.
			this.phoneNumList.remove(phoneNum);
		}
		public void removePhoneNum(int index)
		{
			// Removes by position. An index outside 0 to size minus 1 throws
			// IndexOutOfBoundsException.
			this.phoneNumList.remove(index);
		}
		public void removePhoneNumAll()
		{
			this.phoneNumList.clear();
		}
		public void setDisplayName(String displayName)
		{
			this.displayName = displayName;
		}
		public void setId(String id)
		{
			this.id = id;
		}
		public void setModifyType(ModifyType modifyType)
		{
			this.modifyType = modifyType;
		}
		
	}
}
