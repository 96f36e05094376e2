package com.valbetor.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactHelper {

    public static boolean hasSavedContacts(Context context) {
        return new File(context.getFilesDir().getAbsolutePath(), "contactList.obj").exists();
    }

    /**
     * Synchronized on the class, like the other file methods here, so a load never reads a
     * half-written save. Returns null, not an empty list, when the file is empty or cannot be
     * deserialized.
     */
    public static synchronized ArrayList<Contact> loadContacts(Context context) {
        File contactsFile = new File(context.getFilesDir().getAbsolutePath(), "contactList.obj");
        ArrayList<Contact> contactList = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            // A missing file means nothing was saved yet, so null is returned and no file is
            // created.
            if (!contactsFile.exists()) return contactList;
            fis = new FileInputStream(contactsFile);
            ois = new ObjectInputStream(fis);
            contactList = (ArrayList<Contact>) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return contactList;
    }

    /**
     * A null list writes nothing and leaves any existing file as it is.
     */
    public static synchronized void saveContacts(Context context, ArrayList<Contact> contactList) {
        File contactsFile = new File(context.getFilesDir().getAbsolutePath(), "contactList.obj");
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        if (contactList != null) {
            try {
                fos = new FileOutputStream(contactsFile);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(contactList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The object stream is closed before the file stream because closing it flushes
                // its buffered bytes into the file stream.
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * After a failed upload the saved snapshot may already hold contacts the server never got
     * (the diff upload saves it first), so the "all uploaded" flag is cleared: the next upload
     * sends the whole saved list again.
     */
    public static void handleUploadFailure(Context context) {
        PreferencesUtils.putBoolean(context, "sp_data", "is_contact_all_upload", false);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static synchronized void deleteContactFile(Context context) {
        File contactsFile = new File(context.getFilesDir().getAbsolutePath(), "contactList.obj");
        if (contactsFile != null && contactsFile.exists() && contactsFile.isFile()) {
            contactsFile.delete();
        }
    }

    /**
     * Sorted by display name in locale order. Contacts without a phone number are skipped. The
     * result is never null: a failure partway returns the contacts collected so far.
     */
    public static synchronized ArrayList<Contact> readSystemContacts(final Context context) {

        ArrayList<Contact> contactArrayList = new ArrayList<Contact>();
        Cursor cursor = null;
        try {
            // 查询所有联系人，按名称排序
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
                    null, null, "display_name COLLATE LOCALIZED ASC");

            // 遍历查询结果，找到所有的ID，再通过ＩＤ号来查询对应的联系人的姓名和电话号码  
            while (cursor != null && cursor.moveToNext()) {
                // 查看联系人是否有电话号码。如果没有，返回值为0
                int PhoneCount = cursor.getInt(cursor
                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // Each matching contact costs one extra phone query.
                if (PhoneCount > 0) {

                    // 获得联系人的ID号  
                    String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // 查询该联系人的电话号码
                    Cursor phoneCursor = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{ContactId}, null);
                    // A failure here drops only this contact, and its phone cursor is still
                    // closed.
                    try {
                        Contact contact = new Contact();
                        String DisplayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                        contact.setId(ContactId);
                        contact.setDisplayName(DisplayName);
                        // 获得联系人的电话号码,有可能有多个，存入list中  
                        while (phoneCursor != null && phoneCursor.moveToNext()) {
                            String PhoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            contact.addPhoneNum(PhoneNumber);
                        }
                        contactArrayList.add(contact);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        //一个联系人的电话查询完之后，记得关了
                        if (phoneCursor != null) {
                            phoneCursor.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactArrayList;
    }

    /**
     * Serialized whole by saveContacts, so changing fields can make files written earlier
     * unreadable.
     */
    public static class Contact implements Serializable {

        /**
         * 联系人名称
         */
        private String displayName = "";
        /**
         * 联系人电话号码列表
         */
        private ArrayList<String> phoneNumList = new ArrayList<String>();
        /**
         * 对联系人的编辑类型
         */
        private ModifyType modifyType = ModifyType.INSERT;
        /**
         * 联系人的手机通信录ID
         */
        private String id = "";

        public Contact() {
        }

        /**
         * contactemailAddress is not stored. An empty varargs call leaves the phone list empty.
         */
        public Contact(String id, String displayName, String contactemailAddress, ModifyType modifyType, String... contactNumberList) {
            this.id = id;
            this.displayName = displayName;
            this.modifyType = modifyType;
            for (String temp : contactNumberList) {
                this.phoneNumList.add(temp);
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

        /**
         * Returns a shallow copy, so changes to the returned list do not reach this contact.
         */
        public List<String> getPhoneNumList() {
            return (List<String>) phoneNumList.clone();
        }

        public void addPhoneNum(String phoneNum) {
            this.phoneNumList.add(phoneNum);
        }

        /**
         * Removes only the first equal number. The int overload removes by position and throws for
         * an index out of range.
         */
        public void removePhoneNum(String phoneNum) {
            this.phoneNumList.remove(phoneNum);
        }

        public void removePhoneNum(int index) {
            this.phoneNumList.remove(index);
        }

        public void removePhoneNumAll() {
            this.phoneNumList.clear();
        }

        public int getPhoneNumSize() {
            return this.phoneNumList.size();
        }

        public ModifyType getModifyType() {
            return modifyType;
        }

        public void setModifyType(ModifyType modifyType) {
            this.modifyType = modifyType;
        }

        /**
         * Compares name and phone order only; id and modifyType are ignored, so two contacts with
         * different ids can be equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Contact contact = (Contact) o;

            // same name and the same phone numbers in the same order
            if (!displayName.equals(contact.displayName)) return false;
            if (phoneNumList.size() != contact.phoneNumList.size()) return false;
            for (int i = 0; i < phoneNumList.size(); i++) {
                if (i >= phoneNumList.size() || i >= contact.phoneNumList.size()) break;
                if (!phoneNumList.get(i).equals(contact.phoneNumList.get(i))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The phone hashes are summed, so order does not matter. Lists that equals accepts
            // give the same sum, which keeps this consistent with equals. Example: name "a" (97)
            // with phones "1" (49) and "2" (50) gives 31*97 + 99 = 3106.
            int result = -1;
            if (displayName != null) {
                result = displayName.hashCode();
                int temp2 = 0;
                if (phoneNumList != null) {
                    for (String temp : phoneNumList) {
                        temp2 += temp.hashCode();
                    }
                }
                result = 31 * result + temp2;
            } else {
                result = super.hashCode();
            }
            return result;
        }
    }

    /**
     * ModifyType 对联系人的编辑类型,如:插入/删除
     */
    public static enum ModifyType {
        /**
         * getValue returns these explicit numbers rather than ordinal(), so reordering the
         * constants does not change them.
         */
        INSERT(0), DELETE(1);

        private int value = -1;

        ModifyType(int _value) {
            this.value = _value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
