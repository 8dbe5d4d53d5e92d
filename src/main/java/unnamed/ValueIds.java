package unnamed;

// Resource ids, each named after its hex value.
public final class ValueIds {
  public static final int VALUE_7F050000 = 2131034112;
  public static final int VALUE_7F050001 = 2131034113;
}
