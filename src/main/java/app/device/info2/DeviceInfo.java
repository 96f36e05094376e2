/*
 * Gathers device and product facts into one JSON payload string. collectInfo empties both field
 * lists and rebuilds them with one ValueProvider per key, each value read as its JsonField is
 * built, then calls buildPayload. buildPayload nests the two lists under "msg", may splice the
 * caller's config keys in beside "msg", and wraps the root in a one-element JSON array. The lists
 * are public mutable state on the shared instance, and nothing here synchronizes access to them.
 */
package app.device.info2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {
  /**
   * basic info entries
   */
  public final List<JsonField> basicInfo = new ArrayList<>();
  /**
   * device info entries
   */
  public final List<JsonField> deviceInfo = new ArrayList<>();
  
	/**
	 * Returns the single instance held in a static field of DeviceInfoHolder, which is created
	 * when that class initializes.
	 */
	public static DeviceInfo sharedInstance() {
    return DeviceInfoHolder.getInstance();
  }
  
  /**
   * Example: with only schema=android in the basic list and no config, the result is
   * [{"msg":{"basic":{"schema":"android"}}}]. A section is omitted when its list is empty. The
   * method returns null only if a JSONException is thrown.
   */
  @Nullable
  public final String buildPayload(@Nullable JSONObject configJson) {
    JSONObject msgValue = new JSONObject();
    JSONObject root = new JSONObject();
    JSONArray content = new JSONArray();
    
    try {
      if (!basicInfo.isEmpty()) {
        msgValue.put("basic", toJsonObject(basicInfo));
      }
      
      if (!deviceInfo.isEmpty()) {
        msgValue.put("device", toJsonObject(deviceInfo));
      }
      
      root.put("msg", msgValue);
      // The non-empty check matters because an empty config would splice in as a bare trailing
      // comma, and the text would then fail to parse.
      if (configJson != null && configJson.length() > 0) {
        // merge the config fields into the root object
        String tempDevice = root.toString();
        String tempConfig = configJson.toString();
        // Drops the root's closing brace and the config's opening brace, so {"msg":{}} and {"k":1}
        // become {"msg":{},"k":1}; reparsing turns the joined text back into an object.
        String finalJson = tempDevice.substring(0, tempDevice.length() - 1) + ","
            + tempConfig.substring(1);
        content.put(new JSONObject(finalJson));
      } else {
        content.put(root);
      }
      
      return content.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    
    return null;
  }
  
  /**
   * Reads every value once per call, in list order; mac and imei are added only when
   * needPrivacyInfo is true. Returns buildPayload's result for params.
   */
  @Nullable
  public final String collectInfo(@Nullable Context context, @Nullable String schemaVersion, final String productId,
                     @Nullable String productVersion, @Nullable JSONObject params,
                     boolean needPrivacyInfo) {
    // 基础信息
    basicInfo.clear();
    basicInfo.add(new JsonField<>(context, "schema", new SchemaProvider(this)));
    basicInfo.add(new JsonField<>(context, "schemaVersion", new SchemaVersionProvider(this, schemaVersion)));
    basicInfo.add(new JsonField<>(context, "product", new ProductProvider(this, productId)));
    basicInfo.add(new JsonField<>(context, "productVersion", new ProductVersionProvider(this, productVersion)));
    // 设备信息
    deviceInfo.clear();
    deviceInfo.add(new JsonField<>(context, "deviceType", new DeviceTypeProvider(this)));
    deviceInfo.add(new JsonField<>(context, "make", new BrandProvider(this)));
    deviceInfo.add(new JsonField<>(context, "brand", new BoardProvider(this)));
    deviceInfo.add(new JsonField<>(context, "model", new ModelProvider(this)));
    deviceInfo.add(new JsonField<>(context, "osVer", new OsVersionProvider(this)));
    deviceInfo.add(new JsonField<>(context, "androidId", new AndroidIdProvider(this)));
    deviceInfo.add(new JsonField<>(context, "ua", new UserAgentProvider(this)));
    deviceInfo.add(new JsonField<>(context, "orientation", new OrientationProvider(this)));
    deviceInfo.add(new JsonField<>(context, "width", new WidthProvider(this)));
    deviceInfo.add(new JsonField<>(context, "height", new HeightProvider(this)));
    deviceInfo.add(new JsonField<>(context, "dpi", new DensityProvider(this)));
    deviceInfo.add(new JsonField<>(context, "language", new LanguageProvider(this)));
    deviceInfo.add(new JsonField<>(context, "timezone", new TimezoneProvider(this)));
    if (needPrivacyInfo) {
      deviceInfo.add(new JsonField<>(context, "mac", new MacAddressProvider(this)));
      deviceInfo.add(new JsonField<>(context, "imei", new ImeiProvider(this)));
    }
    
    return buildPayload(params);
  }
  
  /**
   * A null value leaves its key out. A JSONException from put is swallowed so the remaining fields
   * still go in, and a later field with the same name overwrites an earlier one.
   */
  @NonNull
  public static JSONObject toJsonObject(@NonNull final List<JsonField> list) {
    JSONObject jo = new JSONObject();
    if (!list.isEmpty()) {
      for (JsonField field : list) {
        try {
          jo.put(field.name, field.value);
        } catch (JSONException e) {
        }
      }
    }
    
    return jo;
  }
}
