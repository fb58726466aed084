/*
 * Stand-in for AAChartCore's data labels (see AAChartCreator.AAChartView).
 */
package AAChartCoreLib.AAOptionsModel;

public class AADataLabels {
    private Boolean enabled;
    private Boolean useHTML;
    private Float distance;
    private String format;

    public AADataLabels enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AADataLabels useHTML(Boolean useHTML) {
        this.useHTML = useHTML;
        return this;
    }

    public AADataLabels distance(Float distance) {
        this.distance = distance;
        return this;
    }

    public AADataLabels format(String format) {
        this.format = format;
        return this;
    }
}
