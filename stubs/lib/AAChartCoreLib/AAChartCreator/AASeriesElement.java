/*
 * Stand-in for AAChartCore's series (see AAChartView).
 */
package AAChartCoreLib.AAChartCreator;

public class AASeriesElement {
    private String name;
    private Object[] data;

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }
}
