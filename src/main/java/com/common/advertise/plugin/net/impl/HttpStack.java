package com.common.advertise.plugin.net.impl;

import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.net.Request;
import com.common.advertise.plugin.net.Response;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 网络请求栈类，负责处理 HTTP/HTTPS 请求的发送、响应解析等操作
 */
public class HttpStack {
    // HTTP 请求头中表示内容类型的头部字段名
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    // SSL 套接字工厂，用于 HTTPS 请求中进行安全连接
    private SSLSocketFactory mSslSocketFactory;

    /**
     * 设置 SSLSocketFactory，用于支持 HTTPS 请求
     *
     * @param mSslSocketFactory SSL 套接字工厂对象
     */
    public void setSslSocketFactory(SSLSocketFactory mSslSocketFactory) {
        // This factory is used only for URLs whose scheme is https; http requests ignore it.
        this.mSslSocketFactory = mSslSocketFactory;
    }

    /**
     * 执行一个 HTTP 请求并获取响应结果
     *
     * @param request 请求对象，包含 URL、方法、头信息等
     * @return Response 响应对象，包含状态码、数据、头信息等
     * @throws IOException 请求过程中发生网络异常时抛出
     */
    public Response performRequest(Request request) throws IOException {
        // 获取请求的目标 URL 字符串
        String urlStr = request.getUrl();

        // 建立 HTTP 或 HTTPS 连接
        HttpURLConnection connection = openConnection(new URL(urlStr), request);

        // 添加自定义请求头
        Map<String, String> headers = request.getHeaders();
        // Headers are added before setConnectionParametersForRequest because writing a POST body
        // connects, and request properties cannot be added after that. addRequestProperty appends,
        // so a Content-Type given here is sent alongside the one added for the body.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // 根据请求方式设置连接参数（如 GET/POST）
        setConnectionParametersForRequest(connection, request);

        // 是否只读取响应码而不读取正文
        boolean readCodeOnly = request.isReadCodeOnly();

        // 打印日志信息以便调试
        Logger.log("responseFromConnection:" + urlStr);

        // 构建并返回最终的响应对象
        return responseFromConnection(readCodeOnly, connection);
    }

    /**
     * 从已打开的 HttpURLConnection 中提取响应内容并封装为 Response 对象
     *
     * @param readCodeOnly   是否只读取状态码和响应头
     * @param connection     已建立连接的 HttpURLConnection 实例
     * @return Response      返回封装后的响应对象
     * @throws IOException   如果在读取响应流时发生 I/O 错误
     */
    private Response responseFromConnection(boolean readCodeOnly, HttpURLConnection connection) throws IOException {
        // 定义输入流用于读取响应主体
        InputStream inputStream = null;
        // 定义输出流缓存用于拼接响应数据
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            // 尝试获取服务器返回的正常数据流
            try {
                inputStream = connection.getInputStream();
            } catch (IOException e) {
                // 如果出现异常，记录错误信息并获取错误流作为备用方案
                Logger.logError("responseFromConnection: ", e);
                // A status of 400 or above makes getInputStream throw. The error body is then read
                // instead and returned as data with its status code, rather than thrown.
                inputStream = connection.getErrorStream();
            }

            // 获取所有响应头信息
            Map<String, List<String>> headerFields = connection.getHeaderFields();

            // 获取 HTTP 响应状态码
            int statusCode = connection.getResponseCode();

            // 如果无法获取状态码，抛出异常终止流程
            if (statusCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }

            // This returns before any body is read, so data, content length and cost time stay
            // unset. The stream is still closed in finally.
            if (readCodeOnly) {
                Response response = new Response();
                response.setHeaders(headerFields);
                response.setStatusCode(statusCode);
                return response;
            }

            // 初始化字节数组输出流用于收集响应体
            byteArrayOutputStream = new ByteArrayOutputStream();
            int len;
            byte[] buffer = new byte[4096]; // 缓冲区大小

            // 循环读取输入流数据直到结束
            while (inputStream != null && (len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }

            // 获取响应内容长度
            int contentLength = connection.getContentLength();
            // 将响应数据转为字节数组
            byte[] bytes = byteArrayOutputStream.toByteArray();

            // 创建响应对象并填充相关属性
            Response response = new Response();
            // cost_time is copied only when the header is present; otherwise it stays unset.
            if (connection.getHeaderFields().containsKey("cost_time")) {
                response.setConstTime(connection.getHeaderField("cost_time"));
            }
            response.setStatusCode(statusCode);
            // The length is -1 when the server sends no length header, and it is not compared with
            // bytes.length.
            response.setContentLength(contentLength);
            response.setData(bytes);
            // new String(byte[]) decodes with the platform default charset.
            response.setJsonData(new String(bytes.clone())); // 用数据副本构造字符串
            response.setHeaders(headerFields);
            return response;
        } finally {
            // 确保流资源被正确关闭
            if (inputStream != null) {
                inputStream.close();
            }
            if (byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
        }
    }

    /**
     * 根据请求配置打开一个新的 HttpURLConnection 连接
     *
     * @param url     请求的目标 URL 对象
     * @param request 包含请求配置信息的 Request 对象
     * @return 已配置好的 HttpURLConnection 实例
     * @throws IOException 如果连接过程中发生错误则抛出异常
     */
    private HttpURLConnection openConnection(URL url, Request request) throws IOException {
        // 创建原始连接对象
        HttpURLConnection connection = createConnection(url);

        // 获取请求设置的超时时间
        int timeoutMs = request.getTimeout();
        // The same value bounds connecting and each blocking read. With the 5000 ms default, a
        // read stalled for 5 s fails as a SocketTimeoutException and reaches the retry policy.
        connection.setConnectTimeout(timeoutMs);  // 设置连接超时时间
        connection.setReadTimeout(timeoutMs);     // 设置读取超时时间
        connection.setUseCaches(false);           // 禁用缓存
        connection.setDoInput(true);              // 允许输入流，允许接收服务器响应内容

        // 如果请求指定了重定向策略，则应用到当前连接
        if (request.getInstanceFollowRedirects() != null) {
            // This overrides the global default copied in createConnection, and is applied only
            // when the Request holds a non-null value.
            connection.setInstanceFollowRedirects(request.getInstanceFollowRedirects());
        }

        // 如果是 HTTPS 协议并且已经注入了自定义的 SSLSocketFactory，则将其应用于当前连接
        if ("https".equals(url.getProtocol()) && mSslSocketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(mSslSocketFactory);
        }

        // 返回配置后的连接对象
        return connection;
    }

    /**
     * 创建一个新的 HttpURLConnection 实例，但不进行任何超时设置
     *
     * @param url 请求的目标 URL 对象
     * @return 新建的 HttpURLConnection 实例
     * @throws IOException 如果打开连接失败则抛出异常
     */
    private HttpURLConnection createConnection(URL url) throws IOException {
        // 打开标准 HTTP/HTTPS 连接
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // 获取当前系统设置的默认重定向策略
        boolean initialFollowRedirectsValue = HttpURLConnection.getFollowRedirects();

        // 将实例级别的重定向策略设置为该默认值
        connection.setInstanceFollowRedirects(initialFollowRedirectsValue);

        // Redirect following starts at the global default so that openConnection can override it
        // per request.
        return connection;
    }

    /**
     * 根据请求类型设置 HttpURLConnection 的请求方法和参数
     *
     * @param connection      已经打开的 HttpURLConnection 实例
     * @param request         包含请求信息的 Request 对象
     * @throws IOException     如果写入请求体时发生错误则抛出异常
     */
    private static void setConnectionParametersForRequest(HttpURLConnection connection, Request request) throws IOException {
        // 根据不同的 HTTP 方法类型进行参数设置
        switch (request.getMethod()) {
            case Request.METHOD_GET:
                // 设置 GET 请求方法
                connection.setRequestMethod("GET");
                break;
            case Request.METHOD_POST:
                // 设置 POST 请求方法，并准备发送请求体
                connection.setRequestMethod("POST");
                // A POST with no body is sent with neither a body nor a Content-Type.
                addBodyIfExists(connection, request); // 如果有请求体，则写入到输出流中
                break;
            // An unknown method throws IllegalStateException rather than IOException, so
            // BasicNetwork wraps it without retrying.
            default:
                // 如果遇到未知的请求方法类型，抛出非法状态异常
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * 如果请求包含正文内容（POST 请求），则将其写入到连接的输出流中
     *
     * @param connection      已经打开的 HttpURLConnection 实例
     * @param request         包含请求信息的 Request 对象
     * @throws IOException     如果写入请求体时发生错误则抛出异常
     */
    private static void addBodyIfExists(HttpURLConnection connection, Request request) throws IOException {
        DataOutputStream outputStream = null; // 输出流用于写入请求体
        try {
            byte[] body = request.getBody(); // 获取请求体数据
            if (body != null) {
                // setDoOutput must come before getOutputStream, and Content-Type must be added
                // before it too, because opening the output stream connects.
                connection.setDoOutput(true); // 允许输出流，即可以向服务器端发送数据
                connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getContentType()); // 添加 Content-Type 请求头

                outputStream = new DataOutputStream(connection.getOutputStream()); // 获取输出流
                outputStream.write(body); // 将请求体写入到输出流中
            }
        } finally {
            if (outputStream != null) {
                outputStream.close(); // 确保关闭输出流以释放系统资源
            }
        }
    }
}
