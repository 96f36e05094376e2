/*
 * Adds a skin query parameter to web page URLs from the current ThemeManager theme: theme 2 gives
 * skin=black, any other value gives skin=white. ensureSkinParam inserts it right after the first
 * '?' and keeps the rest; getQueryParam pulls a parameter's alphanumeric value out with a regex.
 */
package app.ui;

import android.text.TextUtils;

import app.theme.ThemeManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 加载H5页面时附上皮肤参数，白色=skin=white，黑色=skin=black
 * Description  : 加载H5页面时附上皮肤参数
 */

public abstract class SkinUrlUtils {

    /**
     * 尾部附加皮肤参数
     * @param url
     * @return
     */
    public static String appendSkinParam(String url) {
        if (ThemeManager.getInstance().getTheme() == 2) {
            // Appends with no separator, so callers must end the URL with '?' or '&' themselves.
            url += "skin=black";
        } else {
            url += "skin=white";
        }

        return url;
    }
    /**
     * 确认加载H5页面时附上皮肤参数
     */
    public static String ensureSkinParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Any existing "skin=", even inside a longer name such as "myskin=", leaves the URL as it
        // is.
        if(url.contains("skin=")){
            return url;
        }

        //按?切割，把skin参数插在第一个?之后
        if(url.contains("?")) {
            // With theme 1, "a?b=1" splits into ["a","b=1"] and becomes "a?skin=white&b=1"; any
            // further pieces are rejoined with '?'.
            String str[]= url.split("\\?");
            if(str.length>1){
                String fixedUrl=appendSkinParam(str[0]+"?");
                fixedUrl+="&"+str[1];
                if(str.length>2){
                    for(int i=2;i<str.length;i++){
                        fixedUrl+="?";
                        fixedUrl+=str[i];
                    }
                }
                return fixedUrl;
            }
            else{
                // Reached when nothing follows the '?': split drops trailing empty strings, so
                // "a?" yields one piece and becomes "a?skin=white".
                return appendSkinParam(url);
            }
        }
        else{
            return appendSkinParam(url+"?");
        }
    }

    public static String getSkinParam() {
        if (ThemeManager.getInstance().getTheme() == 2) {
            return "skin=black";
        } else {
            return "skin=white";
        }
    }

    public static String getQueryParam(String url,String key){
        // The added '&' lets a parameter at the very end satisfy the pattern's required trailing
        // '&'.
        url+="&";
        // The key goes into the regex unescaped and the value may hold only letters and digits:
        // for key "id" in "p?id=42&x=1" the match "?id=42&" gives "42"; no match gives null.
        final String paternStr="(\\?|&){1}#{0,1}"+key+"=[a-zA-Z0-9]*(&{1})";
        final Pattern p = Pattern.compile(paternStr);
        final Matcher m = p.matcher(url);  // 获取 matcher 对象
        String value=null;
        if(m.find()){
            System.out.println(m.group(0) );
            value=m.group(0).split("=")[1].replace("&","");
        }
        return value;
    }
}
