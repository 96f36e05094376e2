/*
 * Joins the time stamp from DataItem with price, volume and turnover accessors and every indicator
 * holder, so one candle object carries its raw values and all its computed indicator results; the
 * indicator values are nullable, so code reading a candle must handle indicators that were never
 * set.
 */
package app.chart.model;

import app.chart.data.WilliamsRHolder;
import app.chart.model.indicator.HasBoll;
import app.chart.model.indicator.HasBrar;
import app.chart.model.indicator.HasCci;
import app.chart.model.indicator.HasCr;
import app.chart.model.indicator.HasDma;
import app.chart.model.indicator.HasDmi;
import app.chart.model.indicator.HasEma;
import app.chart.model.indicator.HasKdj;
import app.chart.model.indicator.HasMacd;
import app.chart.model.indicator.HasMovingAverages;
import app.chart.model.indicator.HasObv;
import app.chart.model.indicator.HasRsi;
import app.chart.model.indicator.HasSar;
import app.chart.model.indicator.HasVr;

/**
 * Full K-line data contract.
 */
public interface CandleData extends DataItem,
        HasMovingAverages,
        HasBoll,
        HasBrar,
        HasCci,
        HasCr,
        HasDma,
        HasDmi,
        HasKdj,
        HasMacd,
        HasObv,
        HasRsi,
        HasVr,
        HasEma,
        WilliamsRHolder,
        HasSar {

    /**
     * Prices are read as float, while volume and turnover below are read as double.
     */
    float iOpen();

    float iClose();

    float iLow();

    float iHigh();

    float iLast();

    double iVolume();

    double iTurnover();
}
