/*
 * Plain data item with an id and three text fields; the three-argument constructor uses id 0, and
 * toString returns only the label, so a list that renders items with toString shows the label.
 */
package unnamed;

public class SimpleItem
{
    public String title;
    public String label;
    public String detail;
    public final long id;

    public SimpleItem(long id, String title, String label, String detail)
    {
        this.id = id;
        this.title = title;
        this.label = label;
        this.detail = detail;
    }

    public SimpleItem(String title, String label, String detail)
    {
        this(0L, title, label, detail);
    }

    @Override
    public String toString()
    {
        return label;
    }
}
