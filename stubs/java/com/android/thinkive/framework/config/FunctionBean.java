// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.config;

import java.util.ArrayList;

/**
 * One function of the quotation protocol, as the framework's configuration files describe it
 * (none are read by this stand-in): its result sets and output fields.
 */
public class FunctionBean {
    private final ArrayList<OutSetBean> outsets = new ArrayList<>();
    private final ArrayList<OutPutBean> outPuts = new ArrayList<>();
    private int mode;
    private boolean doubleFiled;
    private boolean stockIndex;

    public ArrayList<OutSetBean> getOutsets() {
        return outsets;
    }

    public ArrayList<OutPutBean> getOutPuts() {
        return outPuts;
    }

    public int getMode() {
        return mode;
    }

    public boolean isDoubleFiled() {
        return doubleFiled;
    }

    public boolean isStockIndex() {
        return stockIndex;
    }

    /** One value of a function's header set: its name, type and byte length. */
    public static class OutSetBean {
        private String name;
        private String type;
        private int length;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public int getLength() {
            return length;
        }
    }

    /** One output column: its JSON name, type, byte length and whether it is unsigned. */
    public static class OutPutBean {
        private String jsonName;
        private String type;
        private int length;
        private boolean unsign;

        public String getJsonName() {
            return jsonName;
        }

        public String getType() {
            return type;
        }

        public int getLength() {
            return length;
        }

        public boolean isUnsign() {
            return unsign;
        }
    }
}
