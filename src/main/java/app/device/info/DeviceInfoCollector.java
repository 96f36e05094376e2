/*
 * Gathers device and app details into two lists of key/value properties and serializes them as a
 * one-element JSON array. collect rebuilds both lists by building a Property per key, and each
 * Property asks its provider for a value at once. buildJson then nests the lists under "basic" and
 * "device" inside "msg" and can splice in caller fields. The lists are fields shared by every
 * caller of the single instance from getInstance, so buildJson reflects whatever the latest
 * collect left there.
 */
package app.device.info;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoCollector {
    /**
     * Filled by collect with schema, schemaVersion, product and productVersion, in that order.
     */
    public final List<Property> basicFields = new ArrayList<>();

    public final List<Property> deviceFields = new ArrayList<>();

    public DeviceInfoCollector() {
    }

    public DeviceInfoCollector(byte unused) {
        this();
    }

    /**
     * A later entry with the same key overwrites an earlier one, and org.json's put removes the
     * key when the value is null, so a provider that returns null leaves no field.
     */
    public static JSONObject toJsonObject(List<Property> fields) {
        JSONObject object = new JSONObject();

        if (!fields.isEmpty()) {
            for (Property field : fields) {
                try {
                    object.put(field.key, field.value);
                } catch (JSONException e) {
                    // Ignore
                }
            }
        }

        return object;
    }

    public static DeviceInfoCollector getInstance() {
        return InfoHolder.getInstance();
    }

    public final String buildJson(@Nullable JSONObject extra) {
        JSONObject msg = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();

        try {
            if (!basicFields.isEmpty()) {
                msg.put("basic", toJsonObject(basicFields));
            }

            if (!deviceFields.isEmpty()) {
                msg.put("device", toJsonObject(deviceFields));
            }

            data.put("msg", msg);
            // An empty extra object would leave a trailing comma in the spliced JSON
            if (extra != null && extra.length() > 0) {
                String data1 = data.toString();
                String data2 = extra.toString();
                // Drops data's closing brace and extra's opening brace, so {"msg":{}} plus {"a":1}
                // gives {"msg":{},"a":1}, which is parsed again so that extra's keys sit beside
                // "msg".
                String json = data1.substring(0, data1.length() - 1) + "," + data2.substring(1);
                array.put(new JSONObject(json));
            } else {
                array.put(data);
            }

            // With empty lists and no extra the result is [{"msg":{}}]; any JSONException instead
            // falls through to return null.
            return array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Both lists are cleared before refilling, so repeated calls replace entries rather than add
     * to them; mac and imei are appended only when includeMac is true.
     */
    public final String collect(@Nullable Context context, @Nullable String schemaVersion, String product, @Nullable String productVersion, @Nullable JSONObject extra, boolean includeMac) {
        basicFields.clear();
        basicFields.add(new Property(context, "schema", new SchemaProvider(this)));
        basicFields.add(new Property(context, "schemaVersion", new SchemaVersionProvider(this, schemaVersion)));
        basicFields.add(new Property(context, "product", new ProductProvider(this, product)));
        basicFields.add(new Property(context, "productVersion", new ProductVersionProvider(this, productVersion)));

        deviceFields.clear();
        deviceFields.add(new Property(context, "deviceType", new DeviceTypeProvider(this)));
        deviceFields.add(new Property(context, "make", new BrandProvider(this)));
        deviceFields.add(new Property(context, "brand", new BoardProvider(this)));
        deviceFields.add(new Property(context, "model", new ModelProvider(this)));
        deviceFields.add(new Property(context, "osVer", new OsVersionProvider(this)));
        deviceFields.add(new Property(context, "androidId", new AndroidIdProvider(this)));
        deviceFields.add(new Property(context, "ua", new UserAgentProvider(this)));
        deviceFields.add(new Property(context, "orientation", new OrientationProvider(this)));
        deviceFields.add(new Property(context, "width", new WidthProvider(this)));
        deviceFields.add(new Property(context, "height", new HeightProvider(this)));
        deviceFields.add(new Property(context, "dpi", new DpiProvider(this)));
        deviceFields.add(new Property(context, "language", new LocaleProvider(this)));
        deviceFields.add(new Property(context, "timezone", new TimezoneProvider(this)));

        if (includeMac) {
            deviceFields.add(new Property(context, "mac", new MacProvider(this)));
            deviceFields.add(new Property(context, "imei", new ImeiProvider(this)));
        }

        return buildJson(extra);
    }
}
