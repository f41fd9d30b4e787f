/*
 * Client and server bindings for the gRPC service video_preview.VideoTestPreview. It has two
 * methods: GoLive, a unary call from IsGoLive to Empty, and GetVideoData, a server-streaming call
 * that sends one StreamKey and receives many VideoParamsPacket messages. Each method descriptor,
 * and the service descriptor that lists both, is built lazily once, using double-checked locking
 * on volatile static fields. Clients call through one of three stub styles, async, blocking or
 * future, all built on a Channel. Servers subclass VideoTestPreviewImplBase, whose bindService
 * routes each incoming call through MethodHandlers by an integer method id.
 */
package video_preview;

public final class VideoTestPreviewGrpc {

  private VideoTestPreviewGrpc() {}

  /**
   * The same literal is passed to generateFullMethodName, so the wire names come out as
   * "video_preview.VideoTestPreview/GoLive" and "video_preview.VideoTestPreview/GetVideoData".
   */
  public static final String SERVICE_NAME = "video_preview.VideoTestPreview";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<video_preview.VideoPreview.IsGoLive,
      video_preview.VideoPreview.Empty> getGoLiveMethod;

  /**
   * Double-checked locking: the volatile field is read into a local, then checked again under the
   * class lock. This builds the descriptor only once even when threads race, and returns the local
   * to avoid a second volatile read.
   */
  public static io.grpc.MethodDescriptor<video_preview.VideoPreview.IsGoLive,
      video_preview.VideoPreview.Empty> getGoLiveMethod() {
    io.grpc.MethodDescriptor<video_preview.VideoPreview.IsGoLive, video_preview.VideoPreview.Empty> getGoLiveMethod;
    if ((getGoLiveMethod = VideoTestPreviewGrpc.getGoLiveMethod) == null) {
      synchronized (VideoTestPreviewGrpc.class) {
        if ((getGoLiveMethod = VideoTestPreviewGrpc.getGoLiveMethod) == null) {
          VideoTestPreviewGrpc.getGoLiveMethod = getGoLiveMethod = 
              io.grpc.MethodDescriptor.<video_preview.VideoPreview.IsGoLive, video_preview.VideoPreview.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "video_preview.VideoTestPreview", "GoLive"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  video_preview.VideoPreview.IsGoLive.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  video_preview.VideoPreview.Empty.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getGoLiveMethod;
  }

  private static volatile io.grpc.MethodDescriptor<video_preview.VideoPreview.StreamKey,
      video_preview.VideoPreview.VideoParamsPacket> getGetVideoDataMethod;

  public static io.grpc.MethodDescriptor<video_preview.VideoPreview.StreamKey,
      video_preview.VideoPreview.VideoParamsPacket> getGetVideoDataMethod() {
    io.grpc.MethodDescriptor<video_preview.VideoPreview.StreamKey, video_preview.VideoPreview.VideoParamsPacket> getGetVideoDataMethod;
    if ((getGetVideoDataMethod = VideoTestPreviewGrpc.getGetVideoDataMethod) == null) {
      synchronized (VideoTestPreviewGrpc.class) {
        if ((getGetVideoDataMethod = VideoTestPreviewGrpc.getGetVideoDataMethod) == null) {
          VideoTestPreviewGrpc.getGetVideoDataMethod = getGetVideoDataMethod = 
              io.grpc.MethodDescriptor.<video_preview.VideoPreview.StreamKey, video_preview.VideoPreview.VideoParamsPacket>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "video_preview.VideoTestPreview", "GetVideoData"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  video_preview.VideoPreview.StreamKey.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  video_preview.VideoPreview.VideoParamsPacket.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getGetVideoDataMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static VideoTestPreviewStub newStub(io.grpc.Channel channel) {
    // Async calls report results through a StreamObserver and do not block the caller.
    return new VideoTestPreviewStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static VideoTestPreviewBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // goLive blocks until its single reply arrives. getVideoData returns an Iterator whose hasNext
    // blocks until the next packet or the end of the stream.
    return new VideoTestPreviewBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static VideoTestPreviewFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Offers goLive only, because a server-streaming reply cannot fit in a single future.
    return new VideoTestPreviewFutureStub(channel);
  }

  /**
   * Each default method answers with the UNIMPLEMENTED status. A server overrides the methods it
   * supports.
   */
  public static abstract class VideoTestPreviewImplBase implements io.grpc.BindableService {

    public void goLive(video_preview.VideoPreview.IsGoLive request,
        io.grpc.stub.StreamObserver<video_preview.VideoPreview.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGoLiveMethod(), responseObserver);
    }

    public void getVideoData(video_preview.VideoPreview.StreamKey request,
        io.grpc.stub.StreamObserver<video_preview.VideoPreview.VideoParamsPacket> responseObserver) {
      // The unimplemented helper only closes the observer with an error status, so it serves the
      // streaming method as well.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetVideoDataMethod(), responseObserver);
    }

    /**
     * Each call type used here must match the MethodType in its descriptor: asyncUnaryCall for
     * GoLive and asyncServerStreamingCall for GetVideoData. The method id given to each handler
     * selects the branch in MethodHandlers.invoke.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getGoLiveMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                video_preview.VideoPreview.IsGoLive,
                video_preview.VideoPreview.Empty>(
                  this, METHODID_GO_LIVE)))
          .addMethod(
            getGetVideoDataMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                video_preview.VideoPreview.StreamKey,
                video_preview.VideoPreview.VideoParamsPacket>(
                  this, METHODID_GET_VIDEO_DATA)))
          .build();
    }
  }

  public static final class VideoTestPreviewStub extends io.grpc.stub.AbstractStub<VideoTestPreviewStub> {
    private VideoTestPreviewStub(io.grpc.Channel channel) {
      super(channel);
    }

    private VideoTestPreviewStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build when a with... option method is used, so each stub is immutable and
     * such calls return a new copy with the new CallOptions.
     */
    @java.lang.Override
    protected VideoTestPreviewStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new VideoTestPreviewStub(channel, callOptions);
    }

    public void goLive(video_preview.VideoPreview.IsGoLive request,
        io.grpc.stub.StreamObserver<video_preview.VideoPreview.Empty> responseObserver) {
      // The observer receives one onNext and then onCompleted, or a single onError.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGoLiveMethod(), getCallOptions()), request, responseObserver);
    }

    public void getVideoData(video_preview.VideoPreview.StreamKey request,
        io.grpc.stub.StreamObserver<video_preview.VideoPreview.VideoParamsPacket> responseObserver) {
      // The observer receives onNext once per packet the server sends, then onCompleted or
      // onError.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getGetVideoDataMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class VideoTestPreviewBlockingStub extends io.grpc.stub.AbstractStub<VideoTestPreviewBlockingStub> {
    private VideoTestPreviewBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private VideoTestPreviewBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected VideoTestPreviewBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new VideoTestPreviewBlockingStub(channel, callOptions);
    }

    public video_preview.VideoPreview.Empty goLive(video_preview.VideoPreview.IsGoLive request) {
      // A non-OK status is thrown to the caller as a StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGoLiveMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<video_preview.VideoPreview.VideoParamsPacket> getVideoData(
        video_preview.VideoPreview.StreamKey request) {
      // Errors during the stream surface from the iterator's methods as StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getGetVideoDataMethod(), getCallOptions(), request);
    }
  }

  public static final class VideoTestPreviewFutureStub extends io.grpc.stub.AbstractStub<VideoTestPreviewFutureStub> {
    private VideoTestPreviewFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private VideoTestPreviewFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected VideoTestPreviewFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new VideoTestPreviewFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<video_preview.VideoPreview.Empty> goLive(
        video_preview.VideoPreview.IsGoLive request) {
      // The returned future completes with the reply, or fails with the call's error status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGoLiveMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids link bindService to the switch in MethodHandlers.invoke, so both places must use the
   * same value for each method.
   */
  private static final int METHODID_GO_LIVE = 0;
  private static final int METHODID_GET_VIDEO_DATA = 1;

  /**
   * Implements all four handler interfaces so one class can back any call type. Only the unary and
   * server-streaming paths are bound here.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final VideoTestPreviewImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(VideoTestPreviewImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The casts hold because bindService pairs each id with matching request and response types.
     * An id with no case throws AssertionError.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_GO_LIVE:
          serviceImpl.goLive((video_preview.VideoPreview.IsGoLive) request,
              (io.grpc.stub.StreamObserver<video_preview.VideoPreview.Empty>) responseObserver);
          break;
        case METHODID_GET_VIDEO_DATA:
          serviceImpl.getVideoData((video_preview.VideoPreview.StreamKey) request,
              (io.grpc.stub.StreamObserver<video_preview.VideoPreview.VideoParamsPacket>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    /**
     * Used for client-streaming and bidi calls. The service defines none, so every id reaches the
     * AssertionError.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Built lazily with the same double-checked locking as the method descriptors. It lists both
   * methods, and bindService passes it to the server definition.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (VideoTestPreviewGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getGoLiveMethod())
              .addMethod(getGetVideoDataMethod())
              .build();
        }
      }
    }
    return result;
  }
}
