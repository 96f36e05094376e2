/*
 * Builds a request signature from a JSON parameter object. Keys are sorted, scalar values are
 * joined as name=value pairs separated by &, a fixed secret is appended, and the whole string goes
 * to CryptoUtils.digest. A null object gives null, and any exception on the way gives an empty
 * string.
 */
package app.net.sign;

import app.sign.handler.CryptoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SignUtils {
    public static String signParams(JSONObject params) {
        if (params == null)
            return null;

        try {
            // signing secret appended after the sorted "name=value&..." string
            final String security = "YOUR_SIGN_SECRET";
            List<String> paramsNames = new ArrayList<String>();
            Iterator<String> paramsIts = params.keys();
            while(paramsIts.hasNext()) {
                paramsNames.add(paramsIts.next());
            }
            // Natural String order is case-sensitive, so uppercase keys sort before lowercase
            // ones; keys b, a, Z come out as Z, a, b.
            Collections.sort(paramsNames);

            StringBuffer obj = new StringBuffer();
            for (String name : paramsNames) {
                Object val = params.get(name);
                // List, Map, JSONArray and JSONObject values are left out of the signed string; every
                // other value goes in through toString().
                if (val instanceof List || val instanceof JSONArray) continue;
                if (val instanceof Map || val instanceof JSONObject) continue;
                obj.append(name + "=" + val.toString() + "&");
            }
            // Removes the trailing &, so {"b":2,"a":"x"} becomes a=x&b=2 before the secret is
            // added. If no value was appended, lastIndexOf returns -1, deleteCharAt throws, and
            // the catch below turns the result into an empty string.
            obj.deleteCharAt(obj.lastIndexOf("&"));
            obj.append(security);
            return CryptoUtils.digest(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
