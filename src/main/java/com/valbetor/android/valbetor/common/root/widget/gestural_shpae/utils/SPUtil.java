package com.valbetor.android.valbetor.common.root.widget.gestural_shpae.utils;

import com.valbetor.android.valbetor.common.root.widget.gestural_shpae.GesturalShapeView;

import java.util.List;

public class SPUtil {

    /**
     * Encodes each cell as row * 3 + column and concatenates the results.
     *
     * @param cells selected cells, may be null
     * @return the encoded cells, or an empty string for null
     */
    public static String encodeCells(List<GesturalShapeView.Cell> cells){
        if (cells == null)
            return "";

        int size = cells.size();

        StringBuilder sb = new StringBuilder();

        GesturalShapeView.Cell c;

        for (int i = 0; i < size; i++) {
            c = cells.get(i);
            int x = c.getRow();
            x *= 3;
            // Row 1, column 2 appends 5. No separator is written between cells, so each cell's
            // number is simply concatenated onto the previous ones.
            sb.append(x + c.getColumn());
        }

        return sb.toString();
    }

}
