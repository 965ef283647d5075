// Stand-in for the Urban Airship SDK's AirshipConfigOptions (and its Builder): the app keys,
// secrets, production flag and GCM sender the app's autopilot supplies.
package com.urbanairship;

/**
 * The Urban Airship SDK's options and Builder carry many more settings than the six kept here.
 */
public class AirshipConfigOptions {

  public final String developmentAppKey;
  public final String developmentAppSecret;
  public final String productionAppKey;
  public final String productionAppSecret;
  public final boolean inProduction;
  public final String gcmSender;

  private AirshipConfigOptions(Builder builder) {
    developmentAppKey = builder.developmentAppKey;
    developmentAppSecret = builder.developmentAppSecret;
    productionAppKey = builder.productionAppKey;
    productionAppSecret = builder.productionAppSecret;
    inProduction = builder.inProduction;
    gcmSender = builder.gcmSender;
  }

  public static class Builder {
    private String developmentAppKey;
    private String developmentAppSecret;
    private String productionAppKey;
    private String productionAppSecret;
    private boolean inProduction;
    private String gcmSender;

    public Builder setDevelopmentAppKey(String key) {
      developmentAppKey = key;
      return this;
    }

    public Builder setDevelopmentAppSecret(String secret) {
      developmentAppSecret = secret;
      return this;
    }

    public Builder setProductionAppKey(String key) {
      productionAppKey = key;
      return this;
    }

    public Builder setProductionAppSecret(String secret) {
      productionAppSecret = secret;
      return this;
    }

    public Builder setInProduction(boolean inProduction) {
      this.inProduction = inProduction;
      return this;
    }

    public Builder setGcmSender(String sender) {
      gcmSender = sender;
      return this;
    }

    public AirshipConfigOptions build() {
      return new AirshipConfigOptions(this);
    }
  }
}
