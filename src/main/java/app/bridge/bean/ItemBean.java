/*
 * Plain holder for a name and a URL string, both public.
 */
package app.bridge.bean;

public class ItemBean {
    public String name;

    public String url;
}
