/*
 * Holds one stock's name, asset id, int type and text price, change and change percent, built
 * either directly or by parsing a pipe-separated string in getMaster. The price, change and
 * percent getters format the stored text for display and return "--" when it is empty.
 */
package com.valbetor.quolib.vo;

import app.ui.AppUtils;
import app.ui.NumberFormats;

public class MasterStock {

    private String name; // 股票名称
    private String assetId; // 资产ID
    private int type; // 涨跌类型
    private String price; // 现价
    private String change;
    private String changePct;

    public MasterStock(String name, String assetId, int type, String price, String change, String changePct) {
        this.name = name;
        this.assetId = assetId;
        this.type = type;
        this.price = price;
        this.change = change;
        this.changePct = changePct;
    }

    // 格式: assetId|name|type|price|change|changePct
    public static MasterStock getMaster(String master) {
        if (AppUtils.isEmpty(master)) return null;
        // The pipe is escaped because split takes a regex; String.split also drops trailing empty
        // pieces, so "A1|Name|1|9.50|0.10|" yields five parts and the method returns null.
        String[] split = master.split("\\|");
        if (split != null && split.length >= 6) {
            // Note the order: the first piece becomes assetId and the second becomes the name; any
            // pieces after the sixth are ignored.
            return new MasterStock(split[1], split[0], AppUtils.parseInt(split[2]), split[3], split[4], split[5]);
        }
        return null;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getChange() {
        if (AppUtils.isEmpty(change)) {
            return "--";
        } else {
            // Only values above zero get a "+" prefix, so 0.1 becomes "+" followed by its
            // three-decimal form, while 0 and negative values get none.
            return (AppUtils.parseDouble(change) > 0 ? "+" : "") + NumberFormats.formatDecimalString(change, 3, true);
        }
    }

    public String getChangePct() {
        if (AppUtils.isEmpty(changePct)) {
            return "--";
        } else {
            return (AppUtils.parseDouble(changePct) > 0 ? "+" : "") + NumberFormats.formatPercentString(changePct, 2, true);
        }
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        if (AppUtils.isEmpty(price)) {
            return "--";
        } else {
            return NumberFormats.formatDecimalString(price, 3, true);
        }
    }

    public int getType() {
        return type;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }
}
