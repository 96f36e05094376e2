package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

import app.bridge.bean.ItemBean;

/**
 * The phone's contacts for the web pages' contact calls: the whole list at once, or one contact
 * picked by the user (the result arrives in the page's onActivityResult under request code 249).
 */
public abstract class LocationHelper {

    /** The request code the bridge's onActivityResult reads the picked contact under. */
    public static final int REQUEST_PICK_CONTACT = 249;

    public static void startLocation(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    /**
     * Every contact phone number: name is the contact's name and url the number, without dashes
     * or spaces. Empty when the contacts cannot be read.
     */
    public static ArrayList<ItemBean> getCityName(Context context) {
        ArrayList<ItemBean> items = new ArrayList<>();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        try (Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            if (cursor == null) {
                return items;
            }
            while (cursor.moveToNext()) {
                ItemBean item = new ItemBean();
                item.name = cursor.getString(0);
                String number = cursor.getString(1);
                item.url = number == null ? null : number.replace("-", "").replace(" ", "");
                items.add(item);
            }
        } catch (SecurityException e) {
            // No permission to read contacts: nothing to list.
        }
        return items;
    }
}
