package chart;

/**
 * An entry that the chart, voice menu and radio menu widgets show by its title.
 */
public interface ChartItem {
    String getTitle();
}
