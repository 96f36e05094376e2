/*
 * Adds a name, empty by default, to the shared style defaults; it has no setter, so it is written
 * through the public field.
 */
package piechart;

public abstract class NamedPieConfig extends AbstractPieConfig implements NamedPieStyle {
    public String name = "";

    @Override
    public String getName() {
        return this.name;
    }
}
