package com.belvador.mhsafe.util;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 上传进度：写出请求体时把已写字节数报告给监听
 */
public class ProgressOutHttpEntity extends HttpEntityWrapper {

	private final ProgressListenerInterface listener;

	public ProgressOutHttpEntity(HttpEntity entity, ProgressListenerInterface listener) {
		super(entity);
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		this.wrappedEntity.writeTo(out instanceof CountingOutputStream ? out
				: new CountingOutputStream(out, this.listener));
	}

	public static interface ProgressListenerInterface {
		void transferred(long transferedBytes);
	}

	static class CountingOutputStream extends FilterOutputStream {

		private final ProgressListenerInterface listener;
		private long transferred;

		CountingOutputStream(OutputStream out, ProgressListenerInterface listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			this.transferred += len;
			this.listener.transferred(this.transferred);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			this.listener.transferred(this.transferred);
		}

	}

}
