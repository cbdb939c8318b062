/*
 * Builds an object graph from one Context. The constructor creates each provider in dependency
 * order, and some are wrapped in DoubleCheck so that one instance is cached and shared. getScreen
 * and getInjector read from those providers. The nested Builder holds the Context and will not
 * build without it.
 */
package o;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.Executor;

final class ComponentImpl extends Component {
  private Provider<SpanInfo> spanInfoProvider;

  private Provider helper;

  private Provider<ViewHolder> viewHolderProvider;

  private Provider<AnimatorHolder.Runner> animationProvider;

  private Provider<DispatchHolder.Listener> dispatchProvider;

  private Provider<EndHolder.Listener> endAnimationsProvider;

  private Provider<Screen> preferenceScreenProvider;

  /**
   * Set by the field initializer, which runs before the constructor body, so the executor provider
   * is ready when the constructor reads it.
   */
  private Provider<Executor> executor = DoubleCheck.provider(ExecutorHolder.EXECUTOR);

  private Provider<Context> context;

  private Provider stableIdProvider;

  // Package-visible entry point to the private constructor.
  ComponentImpl(Context context, byte b) {
    // The byte argument is ignored; it only gives this constructor a signature apart from the
    // private one.
    this(context);
  }

  private ComponentImpl(Context context) {
    this.context = InstanceFactory.create(context);
    ViewDependencies appModuleModule = ViewDependencies.INSTANCE;
    StateHolder stateModule = StateHolder.INSTANCE;
    AppModule appModuleModule1 = new AppModule(this.context, appModuleModule, stateModule);
    // Cached with DoubleCheck, so every consumer below shares one stable-id instance.
    this.stableIdProvider = DoubleCheck.provider(new StableIdFactory(this.context, appModuleModule1));
    SchedulerModule schedulerModule = SchedulerModule.INSTANCE;
    ClockModule clockModule = ClockModule.INSTANCE;
    // Left unwrapped, unlike its neighbours, so any reuse of the ViewHelper result is up to
    // ViewHelper itself.
    this.helper = new ViewHelper(this.context, schedulerModule, clockModule);
    ViewDependencies appModuleModule2 = ViewDependencies.INSTANCE;
    StateHolder stateModule1 = StateHolder.INSTANCE;
    SpanLookup spanModule = SpanLookup.INSTANCE;
    // Must be assigned before the view-holder, animation, dispatch and end providers are built,
    // because they read this field; built earlier, they would receive null.
    this.spanInfoProvider = DoubleCheck.provider(new SpanProvider(appModuleModule2, stateModule1, spanModule, this.helper));
    ViewDependencies appModuleModule3 = ViewDependencies.INSTANCE;
    AnimatorFactory animatorFactory = new AnimatorFactory(appModuleModule3);
    Provider<Context> provider = this.context;
    Provider<SpanInfo> provider1 = this.spanInfoProvider;
    StateHolder stateModule2 = StateHolder.INSTANCE;
    this.viewHolderProvider = new ViewHolderFactory(provider, (Provider) provider1, animatorFactory, stateModule2);
    Provider<Executor> provider2 = this.executor;
    Provider provider3 = this.stableIdProvider;
    Provider<ViewHolder> provider4 = this.viewHolderProvider;
    Provider provider5 = this.spanInfoProvider;
    // The span-info provider is passed for both of the last two parameters.
    this.animationProvider = new AnimationCoordinator(provider2, provider3, provider4, provider5, provider5);
    Provider<Context> provider6 = this.context;
    Provider provider7 = this.stableIdProvider;
    Provider<SpanInfo> provider8 = this.spanInfoProvider;
    Provider<ViewHolder> provider9 = this.viewHolderProvider;
    Provider<Executor> provider10 = this.executor;
    Provider<SpanInfo> provider11 = this.spanInfoProvider;
    ViewDependencies appModuleModule4 = ViewDependencies.INSTANCE;
    this.dispatchProvider = new DispatchFactory(provider6, provider7, (Provider) provider8, provider9, provider10, (Provider) provider11, appModuleModule4);
    Provider<Executor> provider12 = this.executor;
    Provider<SpanInfo> provider13 = this.spanInfoProvider;
    Provider<ViewHolder> provider14 = this.viewHolderProvider;
    Provider<SpanInfo> provider15 = this.spanInfoProvider;
    this.endAnimationsProvider = new AnimationEnder(provider12, (Provider) provider13, provider14, (Provider) provider15);
    ViewDependencies appModuleModule5 = ViewDependencies.INSTANCE;
    StateHolder stateModule3 = StateHolder.INSTANCE;
    Provider<AnimatorHolder.Runner> provider16 = this.animationProvider;
    Provider<DispatchHolder.Listener> provider17 = this.dispatchProvider;
    Provider<EndHolder.Listener> provider18 = this.endAnimationsProvider;
    // Built last because it takes the animation, dispatch and end providers. It is cached, so
    // repeated getScreen calls return one Screen.
    this.preferenceScreenProvider = DoubleCheck.provider(new ScreenFactory(appModuleModule5, stateModule3, (Provider) provider16, provider17, provider18));
  }

  @Override
  final Screen getScreen() {
    return this.preferenceScreenProvider.get();
  }

  @Override
  final Injector getInjector() {
    // Returns the SpanInfo from the cached span provider, which must be assignable to Injector for
    // this to compile.
    return this.spanInfoProvider.get();
  }

  static final class Builder implements Component.Builder {
    private Context context;

    private Builder() {}

    // Package-visible entry point to the private constructor.
    Builder(byte b) {
      this();
    }

    @Override
    public final Component.Builder applicationContext(Context context) {
      // A null context fails here with NullPointerException, at set time rather than in build.
      Objects.requireNonNull(context);
      this.context = (Context) context;
      return this;
    }

    @Override
    public final Component build() {
      // Without a context, build throws IllegalStateException with the message
      // "android.content.Context must be set".
      if (this.context != null) {
        return new ComponentImpl(this.context);
      }
      StringBuilder sb = new StringBuilder();
      sb.append(Context.class.getCanonicalName());
      sb.append(" must be set");
      throw new IllegalStateException(sb.toString());
    }
  }
}
