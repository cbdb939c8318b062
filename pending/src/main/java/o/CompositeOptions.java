package o;

public interface CompositeOptions extends AnnotationPropertiesSettings, AppearanceOptions, LayoutOptions, BehaviorOptions, DisplayOptions, InputOptions, PreviewOptions {

  /**
   * Every parent builder takes Builder as its type argument, so all of them share one combined
   * type.
   */
  public interface Builder extends AnnotationPropertiesSettings.Builder<Builder>, AppearanceOptions.Builder<Builder>, LayoutOptionsBuilder<Builder>, BehaviorOptions.Builder<Builder>, DisplayOptionsBuilder<Builder>, InputOptionsBuilder<Builder>, PreviewOptions.Builder<Builder> {
    CompositeOptions build();
  }
}
