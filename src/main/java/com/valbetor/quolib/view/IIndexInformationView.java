package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.DetailTurboVO;
import com.valbetor.quolib.vo.JFBaseStkVo;

import java.util.List;

/**
 * The index page's lists: its constituent stocks ranked, or the warrants/CBBCs on the index.
 */
public interface IIndexInformationView {
    void updateOtherView(List<JFBaseStkVo> vos);

    void updateTurboView(DetailTurboVO vo);

    void loadFailed(int errorCode, String errorMessage);

    void refresh();
}
