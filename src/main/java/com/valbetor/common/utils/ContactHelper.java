package com.valbetor.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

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

/**
 * Description:获取手机联系人和修改恢复帮助类
 */
public class ContactHelper {
    /**
     * Used only as the log tag for the deprecated JSON export.
     */
    private static final String DEBUG_TAG = "ContactHelper";

    /**
     * A contact's change kind; getValue gives 0 for INSERT and 1 for DELETE.
     */
    public enum ModifyType {
        INSERT(0), DELETE(1);
        private int value = -1;

        private ModifyType(int nValue) {
            this.value = nValue;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * 获取所有联系人，联系人信息有序
     *
     * @return
     */
    public static synchronized ArrayList<Contact> getContacts(Context context) {
        //获得所有的联系人
        ArrayList<Contact> contactList = new ArrayList<Contact>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // Query all the contacts

            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, "display_name COLLATE LOCALIZED ASC");
            //        从[联系人heap=com.android.providers.contacts]的联系人记录中获取该联系人
            //        所拥有的电话号码的值

            while (null != cursor && cursor.moveToNext()) {
                // 查看联系人有多少个号码，如果没有选择下一个联系人
                int ContactsHasPhoneNum = cursor
                        .getInt(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds
                                        .Phone.HAS_PHONE_NUMBER));
                // Contacts without a phone number are skipped and never appear in the result.
                if (ContactsHasPhoneNum > 0) {
                    //获取联系人的Id
                    String id = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds
                                            .Phone._ID));
                    Cursor phone = resolver
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = ?",
                                    new String[]{id},
                                    null);
                    // A failure here drops only this contact. The outer loop keeps going, and the
                    // phone cursor is still closed.
                    try {
                        Contact contact = new Contact();
                        //获取联系人的姓名
                        String phoneName = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds
                                                .Phone.DISPLAY_NAME));
                        contact.setId(id);
                        contact.setDisplayName(phoneName);
                        // Numbers are kept in provider order, and equals compares them in that
                        // order.
                        while (null != phone && phone.moveToNext()) {
                            String phoneNum = phone
                                    .getString(phone
                                            .getColumnIndex(ContactsContract.CommonDataKinds
                                                    .Phone.NUMBER));
                            contact.addPhoneNum(phoneNum);
                        }
                        contactList.add(contact);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        if (null != phone) {
                            phone.close();
                        }
                    }
                }
            }
            return contactList;

        } catch (Exception ex) {
            ex.printStackTrace();
            return contactList;
        } finally {

        if (null != cursor) {
            cursor.close();
         }
      }

    }

    /**
     * 保存联系人列表到手机
     *
     * @param contactList
     */
    public static synchronized void writeSerializableList(Context context, ArrayList<Contact> contactList) {
        // A null list writes nothing and leaves any earlier file in place. Otherwise the file is
        // overwritten.
        if (null != contactList) {
            FileOutputStream fileOutputStream = null;
            ObjectOutputStream objectOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(new File(context.getFilesDir().getAbsolutePath(), "contactList.obj"));
                objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(contactList);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The object stream is closed first so that its buffered bytes are flushed into
                // the file stream before that stream closes.
                if (null != objectOutputStream) {
                    try {
                        objectOutputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (null != fileOutputStream) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 读取保存在手机的联系人文件
     *
     */
    public static synchronized ArrayList<Contact> readSerializableList(Context context) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        ArrayList<Contact> contactList = null;
        try {
            File file = new File(context.getFilesDir().getAbsolutePath(), "contactList.obj");
            // A missing file means nothing was saved yet, so null is returned and no file is
            // created.
            if (!file.exists()) {
                return contactList;
            }
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            contactList = (ArrayList<Contact>) objectInputStream.readObject();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != objectInputStream) {
                try {
                    objectInputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (null != fileInputStream) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return contactList;
    }

    /**
     * 删除保存的联系人列表
     */
    public static synchronized void deleteSerializableList(Context context) {
        File fileContactList = new File(context.getFilesDir().getAbsolutePath(), "contactList.obj");
        if (fileContactList.exists() && fileContactList.isFile()) {
            fileContactList.delete();
        }
    }

    /**
     * 联系人文件是否存在
     *
     */
    public static boolean isContactFileExists(Context context) {
        File fileContactList = new File(context.getFilesDir().getAbsolutePath(), "contactList.obj");
        // True also for a file that readSerializableList created empty.
        return fileContactList.exists();
    }

    /**
     * 联系人对象
     */
    public static class Contact implements Serializable {
        private ArrayList<String> phoneNumList = new ArrayList<String>();
        private String displayName;
        private String id;
        private ModifyType modifyType;

        /**
         * Defaults are empty strings and INSERT, so equals and hashCode do not hit a null name on
         * a default instance.
         */
        public Contact() {
            displayName = "";
            id = "";
            modifyType = ModifyType.INSERT;
        }

        public Contact(String linkId, String name, String timestamp, ModifyType dateChange, String... phoneNums ){
            id = linkId;
            displayName = name;
            modifyType = dateChange;
            for (String phoneNum : phoneNums) {
                phoneNumList.add(phoneNum);
            }
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setModifyType(ModifyType modifyType) {
            this.modifyType = modifyType;
        }

        public ModifyType getModifyType() {
            return modifyType;
        }

        public int getPhoneNumSize() {
            return phoneNumList.size();
        }

        public List<String> getPhoneNumList() {
            // Returns a shallow copy. Changing the returned list does not change this contact.
            return (List<String>) phoneNumList.clone();
        }

        public void addPhoneNum(String phoneNum) {
            phoneNumList.add(phoneNum);
        }

        public void removePhoneNum(int position) {
            phoneNumList.remove(position);
        }

        /**
         * Removes only the first matching number.
         */
        public void removePhoneNum(String phoneNum) {
            phoneNumList.remove(phoneNum);
        }

        public void removePhoneNumAll() {
            phoneNumList.clear();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (null != obj) {
                if (Contact.class == obj.getClass()) {
                    Contact o = (Contact) obj;
                    if (!this.displayName.equals(o.displayName)) {
                        return false;
                    }

                    if (this.phoneNumList.size() != o.phoneNumList.size()) {
                        return false;
                    }

                    for (int i = 0; i < this.phoneNumList.size() && i < o.phoneNumList.size(); i++) {
                        if (!this.phoneNumList.get(i).equals(o.phoneNumList.get(i))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (null != displayName) {
                int displayNameHashCode = displayName.hashCode();
                // The sum of number hashes ignores order. Lists that are equal in order therefore
                // give equal sums, which keeps hashCode consistent with equals.
                int phoneNumListHashCode = 0;
                if (null != phoneNumList) {
                    for (String phoneNum : phoneNumList) {
                        phoneNumListHashCode += phoneNum.hashCode();
                    }
                }
                return 31 * displayNameHashCode + phoneNumListHashCode;
            } else {
                // Without a name the hash falls back to identity.
                return super.hashCode();
            }
        }

    }

    @Deprecated
    public static JSONArray getContacts(Context context, boolean isAll) {
        JSONArray peopleJsonArr = new JSONArray();
        Cursor phoneCursor = null;
        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
                null, "display_name COLLATE LOCALIZED ASC");
        if (c == null) {
            LogUtil.e(DEBUG_TAG, "query result empty");
            return peopleJsonArr;
        }
        int typeNo = -1;
        Map<String, String> preNodes = null;
        // With isAll every contact is reported with t = 0. The stored versions are not read, but
        // they are still rewritten at the end.
        if (isAll) {
            typeNo = 0;
        } else {
            preNodes = (Map<String, String>) SharePreferencesUtils.readObject(context,
                    "sp_data",
                    "contact_map");
        }
        // There is no previous snapshot when isAll is set or nothing has been saved yet, so every
        // contact counts as new.
        if (preNodes == null) {
            preNodes = new HashMap<>();
        }
        if (c.moveToFirst()) {
            int idColumn = c.getColumnIndex(ContactsContract.Contacts._ID);
            int displayNameColumn = c
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            do {
                JSONObject contactJson = null;
                JSONArray contactTel = null;
                String contactId = null;
                // Get the field values
                try {
                    contactJson = new JSONObject();
                    contactTel = new JSONArray();
                    contactId = c.getString(idColumn);
                    String name = c.getString(displayNameColumn);

 					/*********新旧数据比较所需要的版本号************/
                    Cursor cur = cr.query(ContactsContract.RawContacts.CONTENT_URI, null,
                            ContactsContract.RawContacts.CONTACT_ID + " =  ?",
                            new String[]{contactId}, null);
                    //        有可能不存在对应的版本号
                    String version = "";
                    String preVersion = preNodes.get(contactId);
                    if (cur != null) {
                        try {
                            while (cur.moveToNext()) {
                                version = cur.getString(cur
                                        .getColumnIndex(ContactsContract.RawContacts.VERSION));
                                //            假如传来的是新数据，改为新增模式
                                if (!isAll) {
                                    // 0 means not seen before, and 2 means the version increased.
                                    // For example, stored "3" and current "5" give 2, while stored
                                    // "3" and current "3" give -1, so the contact is left out.
                                    if (preVersion == null) {
                                        typeNo = 0;
                                    } else {
                                        if (Integer.parseInt(version) > Integer.parseInt(preVersion)) {
                                            typeNo = 2;
                                        } else {
                                            typeNo = -1;
                                        }
                                    }
                                }
                                // With several raw contacts, the last one read decides typeNo and
                                // supplies the stored version.
                                preNodes.put(contactId, version);
                            }
                        } finally {
                            if (cur != null) {
                                cur.close();
                                cur = null;
                            }
                        }
                    }

                    contactJson.put("n", name);

                    if (c
                            .getInt(c
                                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                        // Get all phone numbers for this contact
                        phoneCursor = cr
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                + " = " + contactId, null, null);
                        // Read every phone number
                        if ((phoneCursor != null) && phoneCursor.moveToFirst()) {
                            do {
                                phoneCursor
                                        .getInt(phoneCursor
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

                                String tmpTel = phoneCursor
                                        .getString(phoneCursor
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                                // 删除电话号码中“-”
                                if (!TextUtils.isEmpty(tmpTel)) {
                                    // For example, "138-0013-8000" becomes "13800138000". Empty
                                    // numbers are not added.
                                    contactTel.put(tmpTel.replaceAll("-", ""));
                                }
                            } while (phoneCursor.moveToNext());
                        }
                    }
                    if (phoneCursor != null) {
                        phoneCursor.close();
                        phoneCursor = null;
                    }

                    contactJson.put("ps", contactTel);
                    contactJson.put("t", typeNo);
                    // Unchanged contacts (-1) are still recorded in preNodes but are not returned.
                    if (typeNo != -1) {
                        peopleJsonArr.put(contactJson);
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                } finally {
                    // This close only runs when a JSONException skipped the close above.
                    if (phoneCursor != null) {
                        phoneCursor.close();
                        phoneCursor = null;
                    }
                }
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        // Saving here makes the next call compare against the versions read now. Entries for
        // contacts that no longer exist stay in the map.
        SharePreferencesUtils.saveObject(context,
                "sp_data",
                "contact_map",
                preNodes);
        return peopleJsonArr;
    }


}
