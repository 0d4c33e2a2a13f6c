package id.co.drateria;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "id.co.drateria";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 79;
  public static final String VERSION_NAME = "Versi 3.0.10";
  public static final String SERVER_URL = "https://server.example/api/";
}
