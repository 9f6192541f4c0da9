// Stand-in for MPAndroidChart: the data sets a pie chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import java.util.ArrayList;
import java.util.List;

public class PieData {
    private final List<IPieDataSet> dataSets = new ArrayList<>();

    public PieData(IPieDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public List<IPieDataSet> getDataSets() {
        return dataSets;
    }

    public IPieDataSet getDataSet() {
        return dataSets.get(0);
    }

    public int getEntryCount() {
        int n = 0;
        for (IPieDataSet s : dataSets) n += s.getEntryCount();
        return n;
    }

    public float getYValueSum() {
        float sum = 0;
        for (IPieDataSet s : dataSets) {
            for (int i = 0; i < s.getEntryCount(); i++) sum += Math.abs(s.getEntryForIndex(i).getY());
        }
        return sum;
    }
}
