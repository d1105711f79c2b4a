package elsazo.pvt.ltd.nuggettest;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "elsazo.pvt.ltd.nuggettest";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "11.0";
  public static final int VERSION_CODE = 11;
}
